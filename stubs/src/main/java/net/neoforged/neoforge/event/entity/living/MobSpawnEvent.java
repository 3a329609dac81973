// Stand-in for NeoForge/FML's MobSpawnEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.EntityEvent;

/**
 * Keeps only the mob and its level in this stub, while NeoForge's MobSpawnEvent also carries the
 * spawn position as x, y and z.
 */
public abstract class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    public MobSpawnEvent(Mob mob, ServerLevelAccessor level) { super(mob); this.level = level; }
    @Override public Mob getEntity() { return (Mob) super.getEntity(); }
    public ServerLevelAccessor getLevel() { return level; }

    public static class PositionCheck extends MobSpawnEvent {
        public enum Result { SUCCEED, FAIL, DEFAULT }
        private Result result = Result.DEFAULT;
        public PositionCheck(Mob mob, ServerLevelAccessor level) { super(mob, level); }
        public Result getResult() { return result; }
        public void setResult(Result result) { this.result = result; }
    }

    // Fired before any mob exists, so it carries only the verdict.
    public static class SpawnPlacementCheck extends Event {
        public enum Result { SUCCEED, FAIL, DEFAULT }
        private Result result = Result.DEFAULT;
        public Result getResult() { return result; }
        public void setResult(Result result) { this.result = result; }
    }
}
