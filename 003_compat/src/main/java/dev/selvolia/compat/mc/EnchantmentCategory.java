package dev.selvolia.compat.mc;

/** Stand-in for the enchantment category enum; every category accepts every item. */
public enum EnchantmentCategory {
    ARMOR,
    ARMOR_FEET,
    ARMOR_LEGS,
    ARMOR_CHEST,
    ARMOR_HEAD,
    WEAPON,
    DIGGER,
    FISHING_ROD,
    TRIDENT,
    BOW,
    WEARABLE,
    CROSSBOW,
    VANISHABLE;

    /**
     * Accepts every item for every category.
     */
    public boolean canEnchant(net.minecraft.world.item.Item item) {
        return true;
    }
}
