// Stand-in for Minecraft's PackSource, written from this project's calls (not the maker's code).
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource DEFAULT = new PackSource() {}, BUILT_IN = new PackSource() {};
}
