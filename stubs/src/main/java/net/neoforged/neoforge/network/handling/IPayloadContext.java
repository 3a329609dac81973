// Stand-in for NeoForge/FML's IPayloadContext, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

// Where a received payload came from and how to answer it.
public interface IPayloadContext {
    // The player the payload concerns: the receiver for clientbound payloads, the sender for serverbound ones.
    Player player();
    PacketFlow flow();
    Connection connection();
    CompletableFuture<Void> enqueueWork(Runnable task);
    // Sends a payload back the other way.
    void reply(CustomPacketPayload payload);

    // No netty pipeline here: the connection stands in for the handler context (its channel() holds the attributes).
    default Connection channelHandlerContext() { return connection(); }
}
