// Stand-in for NeoForge/FML's FMLPaths, written from this project's calls (not the maker's code).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
    // The host may point this elsewhere before loading; CONFIGDIR follows it.
    public static Path gameDir = Path.of(".");
    public Path get() { return this == GAMEDIR ? gameDir : gameDir.resolve("config"); }
}
