// Stand-in for Minecraft's ChunkStatus, written from this project's calls (not the maker's code).
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
}
