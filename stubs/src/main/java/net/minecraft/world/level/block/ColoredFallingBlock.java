// Stand-in for Minecraft's ColoredFallingBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.util.ColorRGBA;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class ColoredFallingBlock extends Block {
    public final ColorRGBA dustColor;

    public ColoredFallingBlock(ColorRGBA dustColor, Properties properties) { super(properties); this.dustColor = dustColor; }
}
