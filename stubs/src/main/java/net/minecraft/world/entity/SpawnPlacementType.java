// Stand-in for Minecraft's SpawnPlacementType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

/** Whether a spot suits a kind of spawn. */
public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelReader level, BlockPos pos, EntityType<?> type);
}
