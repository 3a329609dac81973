/*
 * Declares the sixteen particle types of the mod in the particle type registry, keyed by path
 * under headhunter_mod. Every entry is built the same way, by ParticleCompat.simple(true), and is
 * typed as SimpleParticleType, so it carries no extra options when spawned. On the client, each of
 * these holders is paired with a sprite-based provider in the particle registration listener, so
 * the two lists have to stay in step.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.mc.ParticleCompat;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HeadhunterModModParticleTypes {
	/**
	 * This is the namespace for all entries, so the first one yields
	 * headhunter_mod:test_particle_2. Registering one path twice here throws during class
	 * initialisation.
	 */
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "headhunter_mod");
	/**
	 * The lambda defers construction to the registry event. The same true argument is passed to
	 * every entry, so an entry that should behave differently needs its own argument here. The
	 * client registers a sprite set for each type, so each path also needs a matching particle
	 * description in the mod's assets that lists its textures.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TEST_PARTICLE_2 = REGISTRY.register("test_particle_2", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> TEST_PARTICLE = REGISTRY.register("test_particle" ,() -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SWORDWAVEPART_1 = REGISTRY.register("swordwavepart_1", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SWORDWAVEPART_2 = REGISTRY.register("swordwavepart_2", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHADOW_GRAB_BEAM_PARTICLE = REGISTRY.register("shadow_grab_beam_particle", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_POWER_ABSORB = REGISTRY.register("particle_power_absorb", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> PARTICLE_BALL_POWER = REGISTRY.register("particle_ball_power", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> OPPO_PARTICLE_BALL_POWER = REGISTRY.register("oppo_particle_ball_power", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AWAKEN_PARTICLE = REGISTRY.register("awaken_particle", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AWAKEN_RELEASE_PARTICLE = REGISTRY.register("awaken_release_particle", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AWAKEN_RELEASE_2_PARTICLE = REGISTRY.register("awaken_release_2_particle", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STAGGER_BALL = REGISTRY.register("stagger_ball", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> OPPO_STAGGER_BALL = REGISTRY.register("oppo_stagger_ball", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STAGGER_BALL_2 = REGISTRY.register("stagger_ball_2", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> OPPO_STAGGER_BALL_2 = REGISTRY.register("oppo_stagger_ball_2", () -> ParticleCompat.simple(true));
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STAGGER_BLAST = REGISTRY.register("stagger_blast", () -> ParticleCompat.simple(true));
}
