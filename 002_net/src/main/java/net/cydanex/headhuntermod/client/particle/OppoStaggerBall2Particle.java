/*
 * Particle that relies entirely on HeadhunterParticle for its lifetime, weightless drift and
 * translucent sprite.
 */
package net.cydanex.headhuntermod.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class OppoStaggerBall2Particle extends HeadhunterParticle {
	/**
	 * Factory that builds a new particle from each spawn's position, velocity and this sprite set,
	 * ignoring the type argument.
	 */
	public static ParticleProvider<SimpleParticleType> provider(SpriteSet spriteSet) {
		return (type, level, x, y, z, vx, vy, vz) -> new OppoStaggerBall2Particle(level, x, y, z, vx, vy, vz, spriteSet);
	}

	protected OppoStaggerBall2Particle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z, vx, vy, vz, spriteSet);
	}
}
