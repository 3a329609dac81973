// Stand-in for Minecraft's DataFixers, written from this project's calls (not the maker's code).
package net.minecraft.util.datafix;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.DataFixer;
import com.mojang.serialization.Dynamic;

public class DataFixers {
    // No upgrade schemas are rebuilt here: data passes through unchanged.
    static final DataFixer FIXER = new DataFixer() {
        public <T> Dynamic<T> update(DSL.TypeReference type, Dynamic<T> input, int version, int newVersion) { return input; }
    };

    public static DataFixer getDataFixer() { return FIXER; }
}
