// Stand-in for Minecraft's SimpleParticleType, written from this project's calls (not the maker's code).
package net.minecraft.core.particles;

// A particle type that is its own options: it carries no data.
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
    public SimpleParticleType getType() { return this; }
}
