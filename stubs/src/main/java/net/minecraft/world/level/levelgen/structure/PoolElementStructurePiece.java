// Stand-in for Minecraft's PoolElementStructurePiece, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure;

public class PoolElementStructurePiece {
}
