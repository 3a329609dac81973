// Stand-in for Minecraft's WorldGenRegion, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

/** A part of a level under generation; this host generates nothing, so it only names its level. */
public class WorldGenRegion {
    private final ServerLevel level;

    public WorldGenRegion(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() { return level; }
}
