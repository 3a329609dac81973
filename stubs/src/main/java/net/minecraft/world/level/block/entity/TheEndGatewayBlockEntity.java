// Stand-in for Minecraft's TheEndGatewayBlockEntity, written from this project's calls (not the maker's code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TheEndGatewayBlockEntity extends BlockEntity {
    public int teleportCooldown;

    public TheEndGatewayBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public boolean isCoolingDown() { return teleportCooldown > 0; }
    /**
     * Only sets the 40-tick cooldown; Minecraft also sends a block event and marks the entity
     * changed.
     */
    public static void triggerCooldown(Level level, BlockPos pos, BlockState state, TheEndGatewayBlockEntity gateway) { if (!level.isClientSide) gateway.teleportCooldown = 40; }
}
