// Stand-in for Minecraft's PressurePlateBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class PressurePlateBlock extends Block {
    public final BlockSetType type;

    public PressurePlateBlock(BlockSetType type, Properties properties) { super(properties); this.type = type; }
}
