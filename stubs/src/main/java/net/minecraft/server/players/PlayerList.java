// Stand-in for Minecraft's PlayerList, written from this project's calls (not the maker's code).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players on the server. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    // What each player who left was, saved at logout and read back when the player logs in again.
    private final java.util.Map<UUID, net.minecraft.nbt.CompoundTag> saved = new java.util.HashMap<>();

    /** The player's saved data, if the player was here before. */
    public java.util.Optional<net.minecraft.nbt.CompoundTag> load(ServerPlayer player) {
        return java.util.Optional.ofNullable(saved.get(player.getUUID()));
    }

    /** Logs the player out: saves it and takes it out of its level. */
    public void remove(ServerPlayer player) {
        saved.put(player.getUUID(), player.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
        player.serverLevel().removeEntityQuietly(player);
        players.remove(player);
        net.minecraft.server.Main.log("[left] " + player.getScoreboardName());
    }
    public ServerPlayer getPlayer(UUID uuid) { return players.stream().filter(p -> p.getUUID().equals(uuid)).findFirst().orElse(null); }
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void broadcastAll(net.minecraft.network.protocol.Packet<?> packet) { players.forEach(p -> p.connection.send(packet)); }

    /** Sends to the players of the level within the distance of the point, but the excluded one. */
    public void broadcast(net.minecraft.world.entity.player.Player except, double x, double y, double z, double distance,
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> level, net.minecraft.network.protocol.Packet<?> packet) {
        for (ServerPlayer p : players) {
            if (p != except && p.level().dimension() == level && p.distanceToSqr(x, y, z) < distance * distance) p.connection.send(packet);
        }
    }
}
