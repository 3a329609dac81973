package dev.selvolia.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Forge-shape {@code IPlantable} interface.
 * Implemented by things that can be planted at a position.
 */
public interface IPlantable {
    /** The block state of the plant at the given position. */
    BlockState getPlant(BlockGetter world, BlockPos pos);
}
