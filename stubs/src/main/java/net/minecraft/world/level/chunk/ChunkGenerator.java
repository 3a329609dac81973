// Stand-in for Minecraft's ChunkGenerator, written from this project's calls (not the maker's code).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
