// Stand-in for Mojang's library's DSL, written from this project's calls (not the maker's code).
package com.mojang.datafixers;

public interface DSL {
    // Names a kind of data that fixes apply to.
    @FunctionalInterface
    interface TypeReference {
        String typeName();
    }
}
