// Stand-in for Minecraft's ItemLike, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
