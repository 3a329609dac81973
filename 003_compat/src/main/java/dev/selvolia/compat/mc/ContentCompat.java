package dev.selvolia.compat.mc;

import dev.selvolia.compat.EventResult;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

/**
 * Content-facing helpers.
 *
 * <p>Maps the Forge {@link EventResult} onto the outcome enums of
 * {@link MobSpawnEvent.PositionCheck} and
 * {@link MobSpawnEvent.SpawnPlacementCheck} and back, so the common records
 * hold no version-specific type.
 */
public final class ContentCompat {

    private ContentCompat() {}

    // ---- MobSpawnEvent.PositionCheck ----

    /** Sets a can-spawn-at-position verdict. */
    public static void spawnResult(MobSpawnEvent.PositionCheck event, EventResult result) {
        // The switch has no default branch, so adding a constant to EventResult makes this fail to
        // compile until it is mapped here.
        event.setResult(switch (result) {
            case ALLOW -> MobSpawnEvent.PositionCheck.Result.SUCCEED;
            case DENY -> MobSpawnEvent.PositionCheck.Result.FAIL;
            case DEFAULT -> MobSpawnEvent.PositionCheck.Result.DEFAULT;
        });
    }

    /** Reads the position-check verdict back as an {@link EventResult}. */
    public static EventResult spawnResult(MobSpawnEvent.PositionCheck event) {
        // Exhaustive over the event's enum; a new outcome constant breaks compilation here rather
        // than silently mapping to DEFAULT.
        return switch (event.getResult()) {
            case SUCCEED -> EventResult.ALLOW;
            case FAIL -> EventResult.DENY;
            case DEFAULT -> EventResult.DEFAULT;
        };
    }

    // ---- MobSpawnEvent.SpawnPlacementCheck ----

    /** Sets a spawn-placement verdict. */
    public static void spawnResult(MobSpawnEvent.SpawnPlacementCheck event, EventResult result) {
        event.setResult(switch (result) {
            case ALLOW -> MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED;
            case DENY -> MobSpawnEvent.SpawnPlacementCheck.Result.FAIL;
            case DEFAULT -> MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT;
        });
    }

    /** Reads the placement verdict back as an {@link EventResult}. */
    public static EventResult spawnResult(MobSpawnEvent.SpawnPlacementCheck event) {
        return switch (event.getResult()) {
            case SUCCEED -> EventResult.ALLOW;
            case FAIL -> EventResult.DENY;
            case DEFAULT -> EventResult.DEFAULT;
        };
    }

    // ---- items & effects ----

    /**
     * Damage left after armor and toughness absorb a hit. Subtracts an
     * armor-derived value (clamped between {@code armor×0.2} and 20) and
     * scales the hit by the remainder over 25.
     */
    public static float damageAfterAbsorb(float damage, float armor, float toughness) {
        // Toughness raises the divisor, so tougher armor loses less to heavy hits; 8 toughness
        // gives 2 + 8/4 = 4.
        float divisor = 2.0f + toughness / 4.0f;
        // Example: damage 10, armor 20, toughness 8 gives 20 - 10/4 = 17.5, inside [4, 20], so
        // 17.5 is absorbed and the result is 10 × (1 - 17.5/25) = 3.
        float absorbed = Mth.clamp(armor - damage / divisor,
                armor * 0.2f, 20.0f);
        // Since absorbed is capped at 20, at least a fifth of the hit always remains.
        return damage * (1.0f - absorbed / 25.0f);
    }

    /**
     * Merges the encoded form of {@code effect} into {@code destination};
     * throws if the effect does not encode as a {@link CompoundTag}.
     */
    public static CompoundTag saveEffect(MobEffectInstance effect,
                                         CompoundTag destination) {
        // Only a compound can be merged; any other tag kind from save() falls through to the
        // exception.
        if (effect.save() instanceof CompoundTag encoded) {
            return destination.merge(encoded);
        }
        throw new IllegalStateException("Mob effect did not encode as a compound");
    }
}
