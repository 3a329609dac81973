// Stand-in for Minecraft's BushBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties); }

    // Plain rule: a plant may stand on any solid block (no soil tags in the stand-in).
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) { return state.isSolid(); }
}
