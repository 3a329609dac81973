// Stand-in for Minecraft's ParticleOptions, written from this project's calls (not the maker's code).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
