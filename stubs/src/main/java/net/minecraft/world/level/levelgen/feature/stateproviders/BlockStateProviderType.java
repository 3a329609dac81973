// Stand-in for Minecraft's BlockStateProviderType, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.feature.stateproviders;

public class BlockStateProviderType<T> {
}
