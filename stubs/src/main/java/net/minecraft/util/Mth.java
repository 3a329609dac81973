// Stand-in for Minecraft's Mth, written from this project's calls (not the maker's code).
package net.minecraft.util;

public class Mth {
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    // Uniform in [lo, hi] (inclusive); lo when the range is empty.
    public static int nextInt(RandomSource r, int lo, int hi) { return lo >= hi ? lo : r.nextInt(hi - lo + 1) + lo; }
    // Uniform in [lo, hi); lo when the range is empty.
    public static double nextDouble(RandomSource r, double lo, double hi) { return lo >= hi ? lo : r.nextDouble() * (hi - lo) + lo; }
}
