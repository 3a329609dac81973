// Stand-in for Minecraft's SpawnPlacements, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

/** Where each entity type may spawn, and its spawn rule; a type with no placement or rule may spawn anywhere. */
public final class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPlacementType> PLACEMENTS = new HashMap<>();
    private static final Map<EntityType<?>, SpawnPredicate<?>> PREDICATES = new HashMap<>();

    private SpawnPlacements() {
    }

    public static void register(EntityType<?> type, SpawnPlacementType placement) { PLACEMENTS.put(type, placement); }

    /** Sets the type's spawn rule, and its placement unless that is null. */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, SpawnPredicate<T> predicate) {
        if (placement != null) PLACEMENTS.put(type, placement);
        PREDICATES.put(type, predicate);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> SpawnPredicate<T> getPredicate(EntityType<T> type) { return (SpawnPredicate<T>) PREDICATES.get(type); }

    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos,
            RandomSource random) {
        SpawnPredicate<T> predicate = getPredicate(type);
        return predicate == null || predicate.test(type, level, spawnType, pos, random);
    }

    public static boolean isSpawnPositionOk(EntityType<?> type, LevelReader level, BlockPos pos) {
        SpawnPlacementType placement = PLACEMENTS.get(type);
        return placement == null || placement.isSpawnPositionOk(level, pos, type);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}
