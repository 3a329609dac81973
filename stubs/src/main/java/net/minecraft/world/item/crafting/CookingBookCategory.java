// Stand-in for Minecraft's CookingBookCategory, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC
}
