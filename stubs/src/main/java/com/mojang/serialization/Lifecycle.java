// Stand-in for Mojang's library's Lifecycle, written from this project's calls (not the maker's code).
package com.mojang.serialization;

public class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle();

    public static Lifecycle stable() { return STABLE; }

    @Override public String toString() { return "Stable"; }
}
