/*
 * Holds the mob and level shared by spawn-related events. AllowDespawn adds a three-way despawn
 * decision. Loading AllowDespawn subscribes once to NeoForge's MobDespawnEvent on the global bus.
 * For each such event it builds an AllowDespawn seeded with the NeoForge result, posts it, and
 * writes the possibly changed result back. Listeners on the compat class can therefore force or
 * block a despawn.
 */
package dev.selvolia.compat.forge.event.entity.living;

import dev.selvolia.compat.EventResult;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;

/**
 * Compat mirror of Forge's MobSpawnEvent family.
 */
public abstract class MobSpawnEvent extends Event {
    protected final Mob entity;
    protected final ServerLevelAccessor level;

    public MobSpawnEvent(Mob entity, ServerLevelAccessor level) {
        this.entity = entity;
        this.level = level;
    }

    public Mob getEntity() {
        return entity;
    }

    public ServerLevelAccessor getLevel() {
        return level;
    }

    /**
     * Fired to determine if a mob should be allowed to despawn.
     */
    public static class AllowDespawn extends MobSpawnEvent {
        /**
         * Never null: setResult turns null into DEFAULT, so callers can switch on getResult
         * without a null check.
         */
        private EventResult result = EventResult.DEFAULT;

        public AllowDespawn(Mob entity, ServerLevelAccessor level) {
            super(entity, level);
        }

        public EventResult getResult() {
            return result;
        }

        public void setResult(EventResult result) {
            this.result = result != null ? result : EventResult.DEFAULT;
        }

        /**
         * Declared before the static block so its initializer runs first and init's write to it is
         * not overwritten.
         */
        private static boolean initialized = false;

        // Mirror MobDespawnEvent to the compat AllowDespawn so @SubscribeEvent
        // listeners registered against the compat class receive NeoForge events.
        static {
            init();
        }

        public static synchronized void init() {
            if (initialized) return;
            initialized = true;
            try {
                net.neoforged.neoforge.common.NeoForge.EVENT_BUS.addListener(
                    net.neoforged.neoforge.event.entity.living.MobDespawnEvent.class,
                    neo -> {
                        AllowDespawn compat = new AllowDespawn(neo.getEntity(), neo.getLevel());
                        // The result is seeded before posting so compat listeners see any decision
                        // already made. For example, an ALLOW that nobody changes is written back
                        // as ALLOW.
                        compat.setResult(fromNeo(neo.getResult()));
                        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(compat);
                        // Written back after the post so that the last listener's choice is what
                        // NeoForge acts on.
                        neo.setResult(toNeo(compat.getResult()));
                    }
                );
            } catch (Throwable ignored) {}
        }

        /**
         * Null and DEFAULT both become DEFAULT; toNeo mirrors this in the other direction.
         */
        private static EventResult fromNeo(net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result r) {
            if (r == null) return EventResult.DEFAULT;
            return switch (r) {
                case ALLOW -> EventResult.ALLOW;
                case DENY -> EventResult.DENY;
                case DEFAULT -> EventResult.DEFAULT;
            };
        }
        private static net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result toNeo(EventResult r) {
            if (r == null) return net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DEFAULT;
            return switch (r) {
                case ALLOW -> net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.ALLOW;
                case DENY -> net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DENY;
                case DEFAULT -> net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DEFAULT;
            };
        }
    }
}
