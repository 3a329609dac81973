// Stand-in for Minecraft's SharedConstants, written from this project's calls (not the maker's code).
package net.minecraft;

import net.minecraft.server.packs.PackType;

public class SharedConstants {
    // The 1.21.1 version numbers: world data version 3955, data pack format 48, resource pack format 34.
    public static final WorldVersion VERSION = new WorldVersion(new DataVersion(3955), 48, 34);

    public static WorldVersion getCurrentVersion() { return VERSION; }

    public record WorldVersion(DataVersion getDataVersion, int dataPackVersion, int resourcePackVersion) {
        public int getPackVersion(PackType type) { return type == PackType.SERVER_DATA ? dataPackVersion : resourcePackVersion; }
    }

    public record DataVersion(int getVersion) {
    }
}
