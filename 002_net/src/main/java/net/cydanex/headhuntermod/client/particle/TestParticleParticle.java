/*
 * Particle with no overrides; HeadhunterParticle gives it a translucent sprite that drifts at
 * spawn velocity for 20 ticks.
 */
package net.cydanex.headhuntermod.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class TestParticleParticle extends HeadhunterParticle {
	/**
	 * Each spawn builds one particle from the given position, velocity and sprite set; the type is
	 * disregarded.
	 */
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new TestParticleParticle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected TestParticleParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z, vx, vy, vz, spriteSet);
	}
}
