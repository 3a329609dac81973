// Stand-in for Minecraft's TreeDecoratorType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.feature.treedecorators;

public class TreeDecoratorType<T> {
}
