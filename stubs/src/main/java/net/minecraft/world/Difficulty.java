// Stand-in for Minecraft's Difficulty, written from this project's calls (not the maker's code).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
}
