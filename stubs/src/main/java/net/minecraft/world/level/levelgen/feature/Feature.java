// Stand-in for Minecraft's Feature, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.feature;

public class Feature<T> {
}
