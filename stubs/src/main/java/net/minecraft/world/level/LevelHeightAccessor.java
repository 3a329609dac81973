// Stand-in for Minecraft's LevelHeightAccessor, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    default int getMinBuildHeight() { return -64; }
    default int getMaxBuildHeight() { return 320; }
    default int getHeight() { return getMaxBuildHeight() - getMinBuildHeight(); }
}
