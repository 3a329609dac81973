package dev.selvolia.compat.mc;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/// 1.20's SimpleFoiledItem: an item that always shows the enchantment glint.
public class SimpleFoiledItem extends Item {
    /**
     * Adds only the glint; all other behaviour comes from Item.
     */
    public SimpleFoiledItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }
}
