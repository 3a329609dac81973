// Stand-in for NeoForge/FML's IConfigSpec, written from this project's calls (not the maker's code).
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    // Reads the values from the file, writing it (with defaults) when missing or corrected.
    void load(Path file);
}
