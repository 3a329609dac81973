// Stand-in for Minecraft's Crackiness, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

/** How cracked something looks for a share of its health left. */
public class Crackiness {
    public static final Crackiness GOLEM = new Crackiness(0.75F, 0.5F, 0.25F);

    private final float low, medium, high;

    private Crackiness(float low, float medium, float high) {
        this.low = low;
        this.medium = medium;
        this.high = high;
    }

    public Level byFraction(float fraction) {
        return fraction < high ? Level.HIGH : fraction < medium ? Level.MEDIUM : fraction < low ? Level.LOW : Level.NONE;
    }

    public enum Level {
        NONE, LOW, MEDIUM, HIGH
    }
}
