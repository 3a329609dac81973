/*
 * Carries a supplier of Context, which gives packet handlers their sender, connection, direction,
 * a handled flag, work scheduling and channel attributes. A Context is built either from a
 * NeoForge IPayloadContext or from a raw connection and sender. Whether a payload context is
 * present decides how enqueueWork and attr behave.
 */
package dev.selvolia.compat.forge.network;

import dev.selvolia.compat.NetworkDirection;

import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Forge compat stub for NetworkEvent.
 */
public class NetworkEvent {

    /**
     * Returned as given by getSource; this class never invokes it.
     */
    private final Supplier<Context> source;

    public NetworkEvent(Supplier<Context> source) {
        this.source = source;
    }

    public Supplier<Context> getSource() {
        return source;
    }

    public static class Context {
        private final IPayloadContext payloadContext;
        private final Connection connection;
        private final ServerPlayer sender;
        private final NetworkDirection direction;
        /**
         * Only stored and read back through the getter here.
         */
        private boolean packetHandled = false;

        /**
         * The connection and sender come from the payload context. The sender stays null when the
         * context is null or its player is not a ServerPlayer.
         */
        public Context(IPayloadContext payloadContext, NetworkDirection direction) {
            this.payloadContext = payloadContext;
            this.direction = direction;
            this.connection = payloadContext != null ? payloadContext.connection() : null;
            if (payloadContext != null && payloadContext.player() instanceof ServerPlayer serverPlayer) {
                this.sender = serverPlayer;
            } else {
                this.sender = null;
            }
        }

        /**
         * No payload context is kept, so enqueueWork runs work inline and attr looks only at this
         * connection.
         */
        public Context(Connection connection, NetworkDirection direction, ServerPlayer sender) {
            this.payloadContext = null;
            this.connection = connection;
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public Connection getNetworkManager() {
            return connection;
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        /**
         * With a payload context the work is handed to its enqueueWork. Otherwise it runs at once
         * on the calling thread, and any throwable ends up in a failed future instead of being
         * thrown.
         */
        public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable runnable) {
            if (payloadContext != null) {
                return payloadContext.enqueueWork(runnable);
            } else {
                try {
                    runnable.run();
                    return java.util.concurrent.CompletableFuture.completedFuture(null);
                } catch (Throwable t) {
                    return java.util.concurrent.CompletableFuture.failedFuture(t);
                }
            }
        }

        /**
         * Prefers the payload context's channel, then the connection's channel. Returns null when
         * neither is available.
         */
        public <T> io.netty.util.Attribute<T> attr(io.netty.util.AttributeKey<T> key) {
            if (payloadContext != null && payloadContext.channelHandlerContext() != null) {
                return payloadContext.channelHandlerContext().channel().attr(key);
            } else if (connection != null && connection.channel() != null) {
                return connection.channel().attr(key);
            }
            return null;
        }
    }
}
