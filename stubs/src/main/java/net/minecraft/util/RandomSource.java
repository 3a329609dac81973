// Stand-in for Minecraft's RandomSource, written from this project's calls (not the maker's code).
package net.minecraft.util;

import java.util.Random;

/**
 * In this stub both factories wrap java.util.Random and only five draws exist, unlike Minecraft's
 * RandomSource, which also offers methods such as nextLong and fork.
 */
public interface RandomSource {
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    boolean nextBoolean();
    double nextGaussian();

    static RandomSource create() { return new JavaRandom(new Random()); }
    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    // Backed by java.util.Random.
    record JavaRandom(Random random) implements RandomSource {
        public int nextInt(int bound) { return random.nextInt(bound); }
        public float nextFloat() { return random.nextFloat(); }
        public double nextDouble() { return random.nextDouble(); }
        public boolean nextBoolean() { return random.nextBoolean(); }
        public double nextGaussian() { return random.nextGaussian(); }
    }
}
