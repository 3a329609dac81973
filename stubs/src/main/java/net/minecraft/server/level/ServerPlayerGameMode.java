// Stand-in for Minecraft's ServerPlayerGameMode, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

/** A player's game mode; changing it sets the player's abilities. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameMode; }

    public boolean changeGameModeForPlayer(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        var abilities = player.getAbilities();
        abilities.instabuild = mode == GameType.CREATIVE;
        abilities.invulnerable = abilities.mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        return true;
    }
}
