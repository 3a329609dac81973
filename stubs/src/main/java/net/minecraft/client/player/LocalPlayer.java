// Stand-in for Minecraft's LocalPlayer, written from this project's calls (not the maker's code).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

// The client's own player; its game mode comes from the connection's player list.
public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0, profile);
        this.connection = connection;
    }

    private GameType gameMode() {
        PlayerInfo info = connection == null ? null : connection.getPlayerInfo(getUUID());
        return info == null ? null : info.getGameMode();
    }
    public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
}
