// Stand-in for Minecraft's ButtonBlock, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public class ButtonBlock extends Block {
    public final BlockSetType type;
    public final int ticksToStayPressed;

    public ButtonBlock(BlockSetType type, int ticksToStayPressed, Properties properties) { super(properties); this.type = type; this.ticksToStayPressed = ticksToStayPressed; }

    // Stores the pressed state in the level; the release tick is not simulated.
    public void press(BlockState state, Level level, BlockPos pos, Player player) { level.setBlock(pos, state.setValue("powered", true), 3); }
}
