// Stand-in for Minecraft's TransparentBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties); }
}
