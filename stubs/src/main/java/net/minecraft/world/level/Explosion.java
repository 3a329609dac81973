// Stand-in for Minecraft's Explosion, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Only stores what it is built with; Minecraft's Explosion also works out and breaks blocks
 * through explode and finalizeExplosion.
 */
public class Explosion {
    public final Level level;
    public final Entity source;
    public final DamageSource damageSource;
    public final ExplosionDamageCalculator damageCalculator;
    public final double x, y, z;
    public final float radius;
    public final boolean fire;
    public final BlockInteraction blockInteraction;
    public final ParticleOptions smallExplosionParticles, largeExplosionParticles;
    public final Holder<SoundEvent> explosionSound;

    public Explosion(Level level, Entity source, DamageSource damageSource, ExplosionDamageCalculator damageCalculator, double x, double y, double z,
            float radius, boolean fire, BlockInteraction blockInteraction, ParticleOptions small, ParticleOptions large, Holder<SoundEvent> sound) {
        this.level = level; this.source = source; this.damageSource = damageSource; this.damageCalculator = damageCalculator;
        this.x = x; this.y = y; this.z = z; this.radius = radius; this.fire = fire; this.blockInteraction = blockInteraction;
        this.smallExplosionParticles = small; this.largeExplosionParticles = large; this.explosionSound = sound;
    }

    public Vec3 center() { return new Vec3(x, y, z); }
    public Entity getDirectSourceEntity() { return source; }
    // Only a living source counts as the indirect source here (owners of projectiles are not traced).
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity l ? l : null; }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
