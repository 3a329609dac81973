// Stand-in for Minecraft's ParticleType, written from this project's calls (not the maker's code).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    final boolean overrideLimiter;

    public ParticleType(boolean overrideLimiter) { this.overrideLimiter = overrideLimiter; }
}
