// Stand-in for Minecraft's GameType, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static final GameType DEFAULT_MODE = SURVIVAL;
}
