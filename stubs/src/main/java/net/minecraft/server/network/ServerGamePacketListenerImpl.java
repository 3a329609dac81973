// Stand-in for Minecraft's ServerGamePacketListenerImpl, written from this project's calls (not the maker's code).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player's connection. There is no client: packets sent are kept in order and printed as one
 * line each by the host.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        net.minecraft.server.Main.log("[to " + player.getScoreboardName() + "] " + packet);
    }

    public List<Packet<?>> sentPackets() { return sent; }

    public void teleport(double x, double y, double z, float yRot, float xRot) { player.moveTo(x, y, z, yRot, xRot); }
}
