// Stand-in for Minecraft's FoliagePlacerType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.feature.foliageplacers;

public class FoliagePlacerType<T> {
}
