// Stand-in for Minecraft's ParticleTypes, written from this project's calls (not the maker's code).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

// Only the vanilla particle types this project names.
public class ParticleTypes {
    /**
     * Each particle type is registered into BuiltInRegistries.PARTICLE_TYPE under the minecraft
     * namespace when this class loads. Every one is created with overrideLimiter false.
     */
    public static final SimpleParticleType ANGRY_VILLAGER = simple("angry_villager");
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType DAMAGE_INDICATOR = simple("damage_indicator");
    public static final SimpleParticleType DRAGON_BREATH = simple("dragon_breath");
    public static final SimpleParticleType EFFECT = simple("effect");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "entity_effect", new ParticleType<>(false));
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType FLASH = simple("flash");
    public static final SimpleParticleType INSTANT_EFFECT = simple("instant_effect");
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    public static final SimpleParticleType LAVA = simple("lava");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");

    static SimpleParticleType simple(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false)); }
}
