// Stand-in for Minecraft's Biome, written from this project's calls (not the maker's code).
package net.minecraft.world.level.biome;

public class Biome {
}
