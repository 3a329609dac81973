// Stand-in for Minecraft's Connection, written from this project's calls (not the maker's code).
package net.minecraft.network;

import io.netty.util.AttributeMap;
import io.netty.util.DefaultAttributeMap;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

// No socket: the link to one player. Custom payload packets sent through it reach that player's
// registered handlers (clientbound ones as the client, serverbound ones as the server); other packets are dropped.
public class Connection {
    private final Player player;
    private final AttributeMap channel = new DefaultAttributeMap();

    public Connection(Player player) { this.player = player; }

    public void send(Packet<?> packet) {
        if (player == null) return;
        if (packet instanceof ClientboundCustomPayloadPacket p) NetworkRegistry.deliver(p.payload(), player, PacketFlow.CLIENTBOUND);
        else if (packet instanceof ServerboundCustomPayloadPacket p) NetworkRegistry.deliver(p.payload(), player, PacketFlow.SERVERBOUND);
    }
    public boolean isConnected() { return player != null; }
    // Attributes kept for this connection (the netty channel's attribute map in the real game).
    public AttributeMap channel() { return channel; }
}
