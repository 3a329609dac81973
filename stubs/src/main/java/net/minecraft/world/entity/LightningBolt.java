// Stand-in for Minecraft's LightningBolt, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Strikes once: hurts and sets on fire what stands within three blocks, then goes. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        baseTick();
        if (tickCount == 1 && !visualOnly && !level().isClientSide()) {
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(3, 6, 3), Entity::isAlive)) {
                e.igniteForSeconds(8);
                e.hurt(damageSources().lightningBolt(), 5);
            }
        }
        if (--life < 0) discard();
    }
}
