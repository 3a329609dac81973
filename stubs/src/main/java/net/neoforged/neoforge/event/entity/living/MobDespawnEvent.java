// Stand-in for NeoForge/FML's MobDespawnEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;

public class MobDespawnEvent extends MobSpawnEvent {
    public enum Result { ALLOW, DENY, DEFAULT }
    private Result result = Result.DEFAULT;
    public MobDespawnEvent(Mob mob, ServerLevelAccessor level) { super(mob, level); }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }
}
