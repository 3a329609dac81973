// Stand-in for Minecraft's StairBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public class StairBlock extends Block {
    public final BlockState baseState;

    public StairBlock(BlockState baseState, Properties properties) { super(properties); this.baseState = baseState; }
}
