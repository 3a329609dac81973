// Stand-in for Minecraft's StructurePlacement, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacement {
}
