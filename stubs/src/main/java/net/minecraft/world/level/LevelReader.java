// Stand-in for Minecraft's LevelReader, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
}
