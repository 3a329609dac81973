// Stand-in for Minecraft's RandomState, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen;

public class RandomState {
}
