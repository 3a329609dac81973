// Stand-in for Minecraft's Rarity, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
