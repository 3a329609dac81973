// Stand-in for Minecraft's ColorParticleOption, written from this project's calls (not the maker's code).
package net.minecraft.core.particles;

// A particle type plus an ARGB colour.
public class ColorParticleOption implements ParticleOptions {
    final ParticleType<ColorParticleOption> type;
    final int color;

    ColorParticleOption(ParticleType<ColorParticleOption> type, int color) { this.type = type; this.color = color; }
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, int color) { return new ColorParticleOption(type, color); }
    public ParticleType<ColorParticleOption> getType() { return type; }
    public int getColor() { return color; }
}
