// Stand-in for Minecraft's SpawnPlacements, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

/** Where each entity type may spawn; a type with no placement may spawn anywhere. */
public final class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPlacementType> PLACEMENTS = new HashMap<>();

    private SpawnPlacements() {
    }

    public static void register(EntityType<?> type, SpawnPlacementType placement) { PLACEMENTS.put(type, placement); }

    public static boolean isSpawnPositionOk(EntityType<?> type, LevelReader level, BlockPos pos) {
        SpawnPlacementType placement = PLACEMENTS.get(type);
        return placement == null || placement.isSpawnPositionOk(level, pos, type);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}
