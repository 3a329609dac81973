// Stand-in for Minecraft's WallHangingSignBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.WoodType;

public class WallHangingSignBlock extends Block {
    public final WoodType type;

    public WallHangingSignBlock(WoodType type, Properties properties) { super(properties); this.type = type; }
}
