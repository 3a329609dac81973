// Stand-in for Minecraft's Heightmap, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
    }
}
