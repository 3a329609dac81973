// Stand-in for NeoForge/FML's BlockSnapshot, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

// A block state remembered at a position, which restore() puts back.
public class BlockSnapshot {
    final LevelAccessor level;
    final BlockPos pos;
    final BlockState state;

    public BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state) { this.level = level; this.pos = pos; this.state = state; }
    public BlockState getState() { return state; }
    public BlockState getCurrentState() { return level.getBlockState(pos); }
    public boolean restore(int flags) { return level.setBlock(pos, state, flags); }
}
