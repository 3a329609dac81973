// Stand-in for Minecraft's SwordItem, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class SwordItem extends Item {
    public final Tier tier;

    public SwordItem(Tier tier, Properties properties) {
        super(properties.durability(tier.getUses()));
        this.tier = tier;
    }

    // Main-hand damage (base plus the tier's bonus) and attack speed.
    public static ItemAttributeModifiers createAttributes(Tier tier, int damage, float speed) {
        return DiggerItem.createAttributes(tier, (float) damage, speed);
    }
}
