/*
 * Wraps a NeoForge payload context so that packet handlers written against the older context API
 * can ask for the direction, sender and connection, queue work and reply. The handled flag lives
 * only in this wrapper.
 */
package dev.selvolia.compat;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Stand-in for Forge's `NetworkEvent`. */
public class NetworkEvent {
    /**
     * Forge's `NetworkEvent.Context`, backed by a NeoForge {@link IPayloadContext}.
     */
    public static class Context {
        private final IPayloadContext context;
        /**
         * Only setPacketHandled writes this and only the getter reads it; nothing in the wrapper
         * passes it back to the payload context.
         */
        private boolean handled;

        Context(IPayloadContext context, SimpleChannel channel) {
            this.context = context;
        }

        /**
         * Only serverbound flow maps to PLAY_TO_SERVER, and every other flow reports
         * PLAY_TO_CLIENT, so neither login direction ever comes out of this method.
         */
        public NetworkDirection getDirection() {
            return context.flow() == PacketFlow.SERVERBOUND
                    ? NetworkDirection.PLAY_TO_SERVER
                    : NetworkDirection.PLAY_TO_CLIENT;
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }

        public boolean getPacketHandled() {
            return handled;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            return context.enqueueWork(runnable);
        }

        /**
         * Returns null when the context's player is not a ServerPlayer, for example when a client
         * receives a packet.
         */
        public ServerPlayer getSender() {
            return context.player() instanceof ServerPlayer sp ? sp : null;
        }

        /** Forge `ctx.getNetworkManager()`: the connection the packet arrived on. */
        public Connection getNetworkManager() {
            return context.connection();
        }

        void reply(CustomPacketPayload payload) {
            context.reply(payload);
        }
    }
}
