// Stand-in for Minecraft's ItemSupplier, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity that shows as an item. */
public interface ItemSupplier {
    ItemStack getItem();
}
