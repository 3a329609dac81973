package net.cydanex.headhuntermod;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Damage-type adaptation for HeadHunterEntity. After a HeadHunter takes a hit
 * from a particular damage type+source bucket, subsequent hits of the same
 * bucket get attenuated. A bucket not hit for FULL_ADAPT_DURATION ticks is
 * reset (treated as "full damage" again).
 *
 * Three-stage behavior:
 *   1. Capture: the damage source is stored per entity together with the tick.
 *   2. Adapt:   setHealth uses (current - target) * (1 - factor) as effective
 *               damage, so factor=1 means zero damage from that bucket.
 *   3. Decay:   stored factor * (1 - min(1, (elapsed/ATTENUATED_DURATION)^1.5)).
 */
public final class HHAdaptation {
    private HHAdaptation() {}

    /**
     * Kept below 1 so a bucket always lets some damage through. At the cap, 0.1% of each hit still
     * lands.
     */
    private static final float MAX_ADAPT = 0.999f;
    private static final float DEFAULT_STEP = 0.25f;
    private static final int ATTENUATED_DURATION = 200;      // 10s; full decay over this many ticks
    private static final int FULL_ADAPT_DURATION = 20;       // ticks before reset of last-touched bucket

    /**
     * Weak keys let an unloaded or dead hunter's state be collected. computeIfAbsent still locks
     * the map because it is a compound step.
     */
    private static final Map<Entity, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private static State state(HeadHunterEntity h) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(h, k -> new State());
        }
    }

    public static void capture(HeadHunterEntity h, DamageSource src) {
        try {
            State s = state(h);
            s.last = src;
            s.lastTick = (long) h.tickCount;
        } catch (Throwable ignored) {}
    }

    public static float adapt(HeadHunterEntity h, float target) {
        try {
            float current = h.getHealth();
            if (!(target < current)) return target;
            float step = step(h);
            State s = state(h);
            // A source counts only if it was captured on this same tick. Otherwise the hit falls
            // into the "unknown_source" bucket.
            DamageSource source = s.lastTick == h.tickCount ? s.last : null;
            // Consume the captured source so it applies to one setHealth call only.
            s.last = null;
            s.lastTick = Long.MIN_VALUE;

            // A step of 0 turns adaptation off entirely. The captured source is still consumed
            // above.
            if (step <= 0.0f) return target;
            String key = key(source);
            // A null key means kill and out-of-world damage are never attenuated.
            if (key == null) return target;

            float dmg = current - target;
            long now = h.tickCount;
            Info info = s.map.get(key);
            // Because of this reset, elapsed time below is always under 20 ticks, so decay removes
            // at most about 3% of the factor.
            if (info != null && now - info.timestamp >= FULL_ADAPT_DURATION) {
                s.map.remove(key);
                info = null;
            }

            float factor;
            // The first hit in a fresh bucket always takes full damage.
            if (info == null) {
                info = new Info(now, 0.0f);
                factor = 0.0f;
            } else {
                factor = info.factor;
                if (factor < MAX_ADAPT) {
                    // Example: factor 0.25, 10 ticks later. The curve is (10/200)^1.5 ≈ 0.011, so
                    // the factor becomes 0.25 * 0.989 + 0.25 ≈ 0.497.
                    factor = Math.min(decayed(factor, info.timestamp, now) + step, MAX_ADAPT);
                }
                info.timestamp = now;
                info.factor = factor;
            }
            s.map.put(key, info);
            // Example: health 100, target 80, factor 0.5 gives 100 - 20 * 0.5 = 90.
            return current - dmg * (1.0f - factor);
        } catch (Throwable t) {
            // On any failure the hit passes through unmodified.
            return target;
        }
    }


    private static float decayed(float factor, long timestamp, long now) {
        if (factor <= 0.0f) return 0.0f;
        long elapsed = now - timestamp;
        // An elapsed time of 200 ticks or more decays the factor to 0.
        if (elapsed <= 0) return factor;
        float curve = Math.min(1.0f, (float) Math.pow(elapsed / (double) ATTENUATED_DURATION, 1.5));
        return Math.max(0.0f, factor * (1.0f - curve));
    }

    private static String key(DamageSource source) {
        if (source == null) return "unknown_source";
        if (source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD))
            return null;
        if (source.is(DamageTypes.THORNS)) return "thorns";
        if (source.is(DamageTypeTags.IS_EXPLOSION)) return "explosion";
        Entity attacker = source.getEntity();
        if (attacker == null) return "unknown_entity";
        String base = attacker.getType().getDescriptionId();
        // Direct player hits are bucketed by the held item, so switching weapons starts a fresh
        // bucket.
        if (attacker instanceof Player player) {
            if (source.getDirectEntity() == player)
                return base + "|" + player.getMainHandItem().getDescriptionId();
            return base + "|indirect";
        }
        return base;
    }

    private static Field stepField;
    private static boolean stepFieldResolved;

    private static float step(HeadHunterEntity h) {
        // The lookup runs once. If the field is missing, every call uses DEFAULT_STEP.
        if (!stepFieldResolved) {
            try {
                Field f = HeadHunterEntity.class.getDeclaredField("initBaseAdaptReduct");
                f.setAccessible(true);
                stepField = f;
            } catch (Throwable t) {
                stepField = null;
            }
            stepFieldResolved = true;
        }
        if (stepField == null) return DEFAULT_STEP;
        try {
            return stepField.getFloat(h);
        } catch (Throwable t) {
            return DEFAULT_STEP;
        }
    }

    /** A hunter's last captured hit and its damage buckets. */
    private static final class State {
        DamageSource last;
        long lastTick = Long.MIN_VALUE;
        final Map<String, Info> map = new java.util.HashMap<>();
    }

    /** One bucket: when it was last hit and how much it attenuates now. */
    private static final class Info {
        long timestamp;
        float factor;

        Info(long timestamp, float factor) {
            this.timestamp = timestamp;
            this.factor = factor;
        }
    }
}
