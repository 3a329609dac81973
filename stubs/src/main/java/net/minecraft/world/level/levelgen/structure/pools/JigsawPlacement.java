// Stand-in for Minecraft's JigsawPlacement, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure.pools;

public class JigsawPlacement {
}
