// Stand-in for Minecraft's EvokerFangs, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** After a short warm-up, bites the living things standing on it for 6, then goes. */
public class EvokerFangs extends Entity {
    private int warmupDelayTicks;
    private int lifeTicks = 22;
    private LivingEntity owner;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
        moveTo(x, y, z, yRot, 0);
    }

    @Override
    public void tick() {
        baseTick();
        if (--warmupDelayTicks == -8) {
            for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2, 0, 0.2))) {
                if (e.isAlive() && e != owner) e.hurt(damageSources().indirectMagic(this, owner), 6);
            }
        }
        if (warmupDelayTicks < 0 && --lifeTicks < 0) discard();
    }
}
