// Stand-in for NeoForge/FML's PacketDistributor, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

// Sends payloads: each target player's handler for the payload runs at once (see NetworkRegistry.deliver).
// There is no chunk/entity tracking here, so "tracking" means every player in the same level.
public class PacketDistributor {
    private static void send(List<? extends ServerPlayer> players, PacketFlow flow, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer player : players) {
            NetworkRegistry.deliver(payload, player, flow);
            for (CustomPacketPayload p : more) NetworkRegistry.deliver(p, player, flow);
        }
    }
    /**
     * With no running server this gives no players, so clientbound sends quietly do nothing;
     * NeoForge's sendToAllPlayers instead fails when no server is running.
     */
    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : server.getPlayerList().getPlayers();
    }

    // Handled as sent by the server's first player; nothing happens without one.
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<ServerPlayer> players = allPlayers();
        if (!players.isEmpty()) send(players.subList(0, 1), PacketFlow.SERVERBOUND, payload, payloads);
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(List.of(player), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(allPlayers(), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(level.players(), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    // Players (other than excluded) closer than radius to (x, y, z).
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(level.players().stream().filter(p -> p != excluded && p.distanceToSqr(x, y, z) < radius * radius).toList(), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunk, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(level.players(), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, false), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(trackers(entity, true), PacketFlow.CLIENTBOUND, payload, payloads);
    }
    private static List<ServerPlayer> trackers(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity.level() instanceof ServerLevel level)
            for (ServerPlayer p : level.players()) if (p != entity || self) out.add(p);
        return out;
    }
}
