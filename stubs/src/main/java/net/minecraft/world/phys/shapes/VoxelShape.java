// Stand-in for Minecraft's VoxelShape, written from this project's calls (not the maker's code).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
