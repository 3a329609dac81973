package dev.selvolia.compat.forge.network;

import dev.selvolia.compat.NetworkDirection;
import dev.selvolia.compat.forge.network.simple.SimpleChannel;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Distributes messages to clients. Use one of the constants to
 * determine where to send the message, then use with(Supplier) to
 * supply the appropriate argument (or noArg for Void arguments), at
 * which point you can either send(Packet) the message directly, or
 * sendPayload with the appropriate channel and message.
 */
public class PacketDistributor<T> {

    /**
     * Each distributor holds two senders that take the same bound argument: one for custom
     * payloads, one for raw vanilla packets. Both must treat a null argument as "send nothing".
     */
    private final BiConsumer<Supplier<T>, CustomPacketPayload> payloadSender;
    private final BiConsumer<Supplier<T>, Packet<?>> packetSender;

    public PacketDistributor(BiConsumer<Supplier<T>, CustomPacketPayload> payloadSender,
                             BiConsumer<Supplier<T>, Packet<?>> packetSender) {
        this.payloadSender = payloadSender;
        this.packetSender = packetSender;
    }

    /**
     * Binds the supplied argument and returns a target that sends to the matching client(s).
     */
    public PacketTarget with(Supplier<T> supplier) {
        // The supplier is captured rather than resolved, so its get() runs once per send call. A
        // supplier that returns a different value each time will target differently on every send.
        return new PacketTarget(
                payload -> payloadSender.accept(supplier, payload),
                packet -> packetSender.accept(supplier, packet),
                this
        );
    }

    /**
     * Supply no argument when none is necessary
     */
    public PacketTarget noArg() {
        // Distributors typed Void ignore the argument, so a supplier returning null is enough.
        // Typed distributors given noArg() send nothing, because their senders skip null
        // arguments.
        return with(() -> null);
    }

    /**
     * A transitional target type. Used as a wrapper to send() messages
     */
    public static class PacketTarget {
        private final Consumer<CustomPacketPayload> payloadConsumer;
        private final Consumer<Packet<?>> packetConsumer;
        private final PacketDistributor<?> distributor;

        public PacketTarget(Consumer<CustomPacketPayload> payloadConsumer,
                            Consumer<Packet<?>> packetConsumer,
                            PacketDistributor<?> distributor) {
            this.payloadConsumer = payloadConsumer;
            this.packetConsumer = packetConsumer;
            this.distributor = distributor;
        }

        public void send(Packet<?> packet) {
            packetConsumer.accept(packet);
        }

        /**
         * Only the payload reaches the consumer; channel and rawMessage are accepted for call
         * compatibility and are not read here.
         */
        public void sendPayload(SimpleChannel channel, CustomPacketPayload payload, Object rawMessage) {
            payloadConsumer.accept(payload);
        }

        /**
         * Every target built by this class reports server-to-client, whichever distributor
         * produced it.
         */
        public NetworkDirection getDirection() {
            return NetworkDirection.PLAY_TO_CLIENT;
        }

        public PacketDistributor<?> getDistributor() {
            return distributor;
        }
    }

    // Static distributors

    /**
     * Sends to all clients currently receiving this chunk
     */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(
            (sub, payload) -> {
                // A null chunk, or a chunk whose level is not a ServerLevel (for example a
                // client-side chunk), makes this a silent no-op.
                LevelChunk chunk = sub.get();
                if (chunk != null) {
                    Level currentLevel = chunk.getLevel();
                    if (currentLevel instanceof ServerLevel level) {
                        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingChunk(level, chunk.getPos(), payload);
                    }
                }
            },
            (sub, packet) -> {
                LevelChunk chunk = sub.get();
                if (chunk != null) {
                    Level currentLevel = chunk.getLevel();
                    if (currentLevel instanceof ServerLevel level) {
                        // The false flag passes the boundary argument of getPlayers as false. The
                        // resulting set of players is the one the raw packet loop walks.
                        for (ServerPlayer player : level.getChunkSource().chunkMap.getPlayers(chunk.getPos(), false)) {
                            player.connection.send(packet);
                        }
                    }
                }
            }
    );

    /**
     * Sends to all connected clients
     */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            (sub, payload) -> net.neoforged.neoforge.network.PacketDistributor.sendToAllPlayers(payload),
            (sub, packet) -> {
                // With no running server, for example before startup or after shutdown, the packet
                // is dropped without error.
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                if (server != null) {
                    server.getPlayerList().broadcastAll(packet);
                }
            }
    );

    /**
     * Sends to the specified player
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(
            (sub, payload) -> {
                ServerPlayer player = sub.get();
                if (player != null) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(player, payload);
                }
            },
            (sub, packet) -> {
                ServerPlayer player = sub.get();
                if (player != null) {
                    // A player whose connection is not yet set up, or already cleared, is skipped
                    // rather than throwing.
                    if (player.connection != null) {
                        player.connection.send(packet);
                    }
                }
            }
    );

    /**
     * Sends to all clients tracking the entity
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(
            (sub, payload) -> {
                Entity entity = sub.get();
                if (entity != null) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(entity, payload);
                }
            },
            (sub, packet) -> {
                Entity entity = sub.get();
                if (entity != null) {
                    Level entityLevel = entity.level();
                    if (entityLevel instanceof ServerLevel sl) {
                        // broadcast reaches trackers only; the entity itself gets nothing even
                        // when it is a player. TRACKING_ENTITY_AND_SELF uses broadcastAndSend for
                        // that.
                        sl.getChunkSource().broadcast(entity, packet);
                    }
                }
            }
    );

    /**
     * Sends to all clients tracking the entity in addition to the entity's player (if it is a player)
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(
            (sub, payload) -> {
                Entity entity = sub.get();
                if (entity != null) {
                    net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, payload);
                }
            },
            (sub, packet) -> {
                Entity entity = sub.get();
                if (entity != null) {
                    Level entityLevel = entity.level();
                    if (entityLevel instanceof ServerLevel sl) {
                        sl.getChunkSource().broadcastAndSend(entity, packet);
                    }
                }
            }
    );

    /**
     * Send to all clients in the dimension denoted by the resource key (which can be retrieved from any world just fine)
     */
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>(
            (sub, payload) -> {
                ResourceKey<Level> dim = sub.get();
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                // The dimension must resolve to a loaded ServerLevel on the current server,
                // otherwise nothing is sent.
                if (server != null && dim != null) {
                    ServerLevel level = server.getLevel(dim);
                    if (level != null) {
                        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersInDimension(level, payload);
                    }
                }
            },
            (sub, packet) -> {
                ResourceKey<Level> dim = sub.get();
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                if (server != null && dim != null) {
                    ServerLevel level = server.getLevel(dim);
                    if (level != null) {
                        // A null excluded player, a centre at the origin and a radius of
                        // Double.MAX_VALUE make the near-broadcast cover every player in dim. The
                        // earlier level lookup only gates the send.
                        server.getPlayerList().broadcast(null, 0, 0, 0, Double.MAX_VALUE, dim, packet);
                    }
                }
            }
    );

    /**
     * Send to all clients that are near the coordinates set in the supplied {@link TargetPoint}.
     */
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(
            (sub, payload) -> {
                TargetPoint tp = sub.get();
                if (tp != null) {
                    MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                    if (server != null) {
                        if (tp.getDim() != null) {
                            ServerLevel level = server.getLevel(tp.getDim());
                            if (level != null) {
                                // The payload path requires the dimension to be loaded, while the
                                // raw packet path passes the key straight to broadcast. A
                                // dimension that is not loaded can therefore still reach the
                                // packet branch.
                                net.neoforged.neoforge.network.PacketDistributor.sendToPlayersNear(level, tp.getExcluded(), tp.getX(), tp.getY(), tp.getZ(), tp.getR2(), payload);
                            }
                        }
                    }
                }
            },
            (sub, packet) -> {
                TargetPoint tp = sub.get();
                if (tp != null) {
                    MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                    if (server != null) {
                        if (tp.getDim() != null) {
                            // r2 goes to broadcast as the radius argument, and the payload path
                            // passes the same value to sendToPlayersNear. Both paths must agree on
                            // its units.
                            server.getPlayerList().broadcast(tp.getExcluded(), tp.getX(), tp.getY(), tp.getZ(), tp.getR2(), tp.getDim(), packet);
                        }
                    }
                }
            }
    );

    /**
     * A targeting point for {@link #NEAR}. Contains the centre coordinates and the dimension, as well as an
     * optional player who is excluded from receiving the packet (for example, the source of a block change at the
     * coordinates).
     */
    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x;
        private final double y;
        private final double z;
        /**
         * Passed unchanged to both send paths as the radius argument; nothing here squares it or
         * checks its sign.
         */
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }

        /**
         * Shortcut to use in method argument field where the supplier of argument type is required.
         */
        public static Supplier<TargetPoint> p(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            // Built once, so every get() of the returned supplier yields the same instance.
            TargetPoint tp = new TargetPoint(x, y, z, r2, dim);
            return () -> tp;
        }

        public ServerPlayer getExcluded() {
            return excluded;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }

        public double getR2() {
            return r2;
        }

        public ResourceKey<Level> getDim() {
            return dim;
        }
    }
}
