/*
 * A client-only mod-bus listener that gives each of the mod's particle types a way to be drawn.
 * When the particle provider event fires, it reads every holder from the particle type
 * registration class with value(). It then binds each one to its particle class's provider factory
 * through a sprite set, and all sixteen declared types appear exactly once. The event fires after
 * the registries are filled, which is what lets value() resolve here.
 */
package net.cydanex.headhuntermod.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.cydanex.headhuntermod.client.particle.AwakenParticleParticle;
import net.cydanex.headhuntermod.client.particle.AwakenRelease2ParticleParticle;
import net.cydanex.headhuntermod.client.particle.AwakenReleaseParticleParticle;
import net.cydanex.headhuntermod.client.particle.OppoParticleBallPowerParticle;
import net.cydanex.headhuntermod.client.particle.OppoStaggerBall2Particle;
import net.cydanex.headhuntermod.client.particle.OppoStaggerBallParticle;
import net.cydanex.headhuntermod.client.particle.ParticleBallPowerParticle;
import net.cydanex.headhuntermod.client.particle.ParticlePowerAbsorbParticle;
import net.cydanex.headhuntermod.client.particle.ShadowGrabBeamParticleParticle;
import net.cydanex.headhuntermod.client.particle.StaggerBall2Particle;
import net.cydanex.headhuntermod.client.particle.StaggerBallParticle;
import net.cydanex.headhuntermod.client.particle.StaggerBlastParticle;
import net.cydanex.headhuntermod.client.particle.Swordwavepart1Particle;
import net.cydanex.headhuntermod.client.particle.Swordwavepart2Particle;
import net.cydanex.headhuntermod.client.particle.TestParticle2Particle;
import net.cydanex.headhuntermod.client.particle.TestParticleParticle;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class HeadhunterModModParticles {
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// value() throws if the type is not yet registered. The order of these calls does not
		// matter, since each one binds an independent type.
		event.registerSpriteSet(HeadhunterModModParticleTypes.TEST_PARTICLE_2.value(), TestParticle2Particle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.TEST_PARTICLE.value(), TestParticleParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.SWORDWAVEPART_1.value(), Swordwavepart1Particle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.SWORDWAVEPART_2.value(), Swordwavepart2Particle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.SHADOW_GRAB_BEAM_PARTICLE.value(), ShadowGrabBeamParticleParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.PARTICLE_POWER_ABSORB.value(), ParticlePowerAbsorbParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.PARTICLE_BALL_POWER.value(), ParticleBallPowerParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.OPPO_PARTICLE_BALL_POWER.value(), OppoParticleBallPowerParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.AWAKEN_PARTICLE.value(), AwakenParticleParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.AWAKEN_RELEASE_PARTICLE.value(), AwakenReleaseParticleParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.AWAKEN_RELEASE_2_PARTICLE.value(), AwakenRelease2ParticleParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.STAGGER_BALL.value(), StaggerBallParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.OPPO_STAGGER_BALL.value(), OppoStaggerBallParticle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.STAGGER_BALL_2.value(), StaggerBall2Particle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.OPPO_STAGGER_BALL_2.value(), OppoStaggerBall2Particle::provider);
		event.registerSpriteSet(HeadhunterModModParticleTypes.STAGGER_BLAST.value(), StaggerBlastParticle::provider);
	}
}
