// Stand-in for Minecraft's CraftingBookCategory, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
