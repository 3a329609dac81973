// Stand-in for NeoForge/FML's IModInfo, written from this project's calls (not the maker's code).
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();
}
