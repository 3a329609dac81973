// Stand-in for Minecraft's WorldCarver, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.carver;

public class WorldCarver<T> {
}
