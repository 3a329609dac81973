// Stand-in for Minecraft's BlockGetter, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);

    default BlockEntity getBlockEntity(BlockPos pos) { return null; }
}
