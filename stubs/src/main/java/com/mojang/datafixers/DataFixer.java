// Stand-in for Mojang's library's DataFixer, written from this project's calls (not the maker's code).
package com.mojang.datafixers;

import com.mojang.serialization.Dynamic;

// Upgrades data of a type from one data version to another.
public interface DataFixer {
    <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion);
}
