package dev.selvolia.compat.mc;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Stand-in for the 1.20 {@code StemGrownBlock} base class, so mods can keep extending it.
 */
public abstract class StemGrownBlock extends Block {
    /**
     * Adds no behaviour of its own beyond Block.
     */
    public StemGrownBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
