package dev.selvolia.compat.forge.network.simple;

import dev.selvolia.compat.NetworkDirection;
import dev.selvolia.compat.forge.network.NetworkEvent;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Forge {@code SimpleImpl.NetworkInstance}, backed by NeoForge's custom-payload
 * + registrar registration system.
 *
 * <p>Usage mirrors Forge:</p>
 * <pre>{@code
 *   SimpleChannel CHANNEL = new SimpleChannel(ResourceLocation.fromNamespaceAndPath(MOD_ID, "main"));
 *   int id = 0;
 *   CHANNEL.messageBuilder(MyMessage.class, id++)
 *       .encoder(MyMessage::encode)
 *       .decoder(MyMessage::decode)
 *       .consumerMainThread(MyMessage::handle)
 *       .add();
 *
 *   // From main-thread game logic:
 *   CHANNEL.send(PacketDistributor.PLAYER.with(entity), new Message(...));
 *   // Reply from a NetworkEvent.Context:
 *   CHANNEL.reply(new Response(...), ctx);
 * }</pre>
 *
 * <p>The channel registers its single NeoForge payload the first time
 * {@link #registerPayload(RegisterPayloadHandlersEvent)} or
 * {@link #registerPayload(PayloadRegistrar)} is invoked.</p>
 */
public class SimpleChannel {

    private static final Logger LOGGER = LogManager.getLogger(SimpleChannel.class);

    private final ResourceLocation name;
    private final Supplier<String> networkProtocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    /**
     * One codec per channel; every message type shares it and is told apart by a leading index
     * byte on the wire.
     */
    private final IndexedMessageCodec indexedCodec = new IndexedMessageCodec();
    private final CustomPacketPayload.Type<ChannelPayload> payloadType;
    private final StreamCodec<RegistryFriendlyByteBuf, ChannelPayload> streamCodec;
    private final IPayloadHandler<ChannelPayload> payloadHandler;
    /**
     * Guarded by the synchronized registerPayload methods; once true, further registration calls
     * return without touching the registrar.
     */
    private boolean registered = false;

    public SimpleChannel(ResourceLocation name) {
        this(name, () -> "1", s -> true, s -> true);
    }

    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                         Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
        // Null arguments fall back to protocol "1" and accept-any predicates, so both constructors
        // behave the same when nothing is supplied.
        this.networkProtocolVersion = networkProtocolVersion != null ? networkProtocolVersion : () -> "1";
        this.clientAcceptedVersions = clientAcceptedVersions != null ? clientAcceptedVersions : s -> true;
        this.serverAcceptedVersions = serverAcceptedVersions != null ? serverAcceptedVersions : s -> true;

        this.payloadType = new CustomPacketPayload.Type<>(name);
        this.streamCodec = new StreamCodec<>() {
            @Override
            public ChannelPayload decode(RegistryFriendlyByteBuf buf) {
                // The payload body is taken as all remaining bytes, so the frame carries no length
                // prefix; the codec relies on NeoForge delimiting the payload.
                byte[] data = new byte[buf.readableBytes()];
                buf.readBytes(data);
                return new ChannelPayload(payloadType, data);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, ChannelPayload payload) {
                // Writes the raw bytes only, mirroring decode; the message index byte is already
                // the first byte of data.
                buf.writeBytes(payload.data());
            }
        };
        this.payloadHandler = (payload, ctx) -> {
            byte[] data = payload.data();
            // An empty or null body carries no index byte, so it is dropped rather than throwing
            // on readUnsignedByte.
            if (data == null || data.length == 0) return;
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(data));
            // The index is read as unsigned, so ids 0 to 255 round-trip; the remaining bytes are
            // left in buf for the message decoder.
            int messageIndex = buf.readUnsignedByte();
            // Any flow other than CLIENTBOUND is treated as server-bound, so the context direction
            // reflects which side received the packet.
            NetworkDirection dir = ctx.flow() == PacketFlow.CLIENTBOUND
                    ? NetworkDirection.PLAY_TO_CLIENT
                    : NetworkDirection.PLAY_TO_SERVER;
            NetworkEvent.Context compatCtx = new NetworkEvent.Context(ctx, dir);
            indexedCodec.consume(buf, messageIndex, () -> compatCtx);
        };
    }

    public ResourceLocation getName() {
        return name;
    }

    public CustomPacketPayload.Type<ChannelPayload> getPayloadType() {
        return payloadType;
    }

    public IndexedMessageCodec getIndexedCodec() {
        return indexedCodec;
    }

    public StreamCodec<RegistryFriendlyByteBuf, ChannelPayload> getStreamCodec() {
        return streamCodec;
    }

    public IPayloadHandler<ChannelPayload> getPayloadHandler() {
        return payloadHandler;
    }

    /**
     * Register the channel's payload with NeoForge's event-driven registrar
     * system. Idempotent.
     */
    public synchronized void registerPayload(RegisterPayloadHandlersEvent event) {
        if (registered) return;
        // The registrar is versioned with the channel's protocol string, read once at registration
        // time.
        PayloadRegistrar registrar = event.registrar(networkProtocolVersion.get());
        registerPayload(registrar);
    }

    /**
     * Register from any source that yields a {@link PayloadRegistrar}.
     */
    public synchronized void registerPayload(PayloadRegistrar registrar) {
        if (registered) return;
        try {
            // registered is set only after a successful call, so a thrown refusal leaves the
            // channel eligible for a later attempt.
            registrar.playBidirectional(payloadType, streamCodec, payloadHandler);
            registered = true;
        } catch (UnsupportedOperationException e) {
            // Registration was refused; temporarily clear NetworkRegistry's static
            // "setup" flag via reflection and retry.
            try {
                Field field = NetworkRegistry.class.getDeclaredField("setup");
                field.setAccessible(true);
                // The previous flag value is restored in the finally block even if the retry
                // throws, so the static registry state is not left changed.
                boolean prev = field.getBoolean(null);
                field.setBoolean(null, false);
                try {
                    registrar.playBidirectional(payloadType, streamCodec, payloadHandler);
                    registered = true;
                } finally {
                    field.setBoolean(null, prev);
                }
            } catch (Throwable t) {
                // Failure is logged and swallowed; registered stays false and messages on this
                // channel will not reach NeoForge.
                LOGGER.error("Failed to register channel " + name, t);
            }
        }
    }

    /**
     * Register a message by index using separate encode/decode/consume
     * lambdas. Maps to Forge's {@code SimpleChannel.registerMessage}.
     */
    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(
            int id, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        return registerMessage(id, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(
            int id, Class<MSG> messageType,
            BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        return indexedCodec.addCodecIndex(id, messageType, encoder, decoder, messageConsumer, networkDirection);
    }

    /** Fluent builder matching Forge's {@code MessageBuilder}. */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return messageBuilder(type, id, null);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    @SuppressWarnings("unchecked")
    public <MSG> int encodeMessage(MSG message, FriendlyByteBuf target) {
        // Writes the index byte plus the encoded message into target; the return value is whatever
        // the codec reports.
        return indexedCodec.build((Object) message, target);
    }

    /**
     * @return the wire payload for {@code message} without sending it.
     */
    @SuppressWarnings("unchecked")
    public <MSG> ChannelPayload toPayload(MSG message) {
        // A fresh heap buffer per message; it is released once its bytes are copied out, so the
        // returned payload owns an independent array.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        indexedCodec.build((Object) message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        buf.release();
        return new ChannelPayload(payloadType, bytes);
    }

    /**
     * Forge {@code SimpleChannel.sendToServer}. Client-side only.
     */
    public <MSG> void sendToServer(MSG message) {
        ChannelPayload payload = toPayload(message);
        PacketDistributor.sendToServer(payload);
    }

    /**
     * Forge {@code SimpleChannel.sendTo}. Targeted send to a specific
     * {@link Connection}.
     */
    public <MSG> void sendTo(MSG message, Connection connection, NetworkDirection direction) {
        Packet<?> packet = toVanillaPacket(message, direction);
        connection.send(packet);
    }

    /** Forge {@code SimpleChannel.send}. */
    public <MSG> void send(dev.selvolia.compat.forge.network.PacketDistributor.PacketTarget target, MSG message) {
        ChannelPayload payload = toPayload(message);
        // The message is passed along with its payload so the target can use either form.
        target.sendPayload(this, payload, message);
    }

    /**
     * Build a vanilla packet for the message. Used by
     * {@link #sendTo} and {@link #reply}.
     */
    @SuppressWarnings("unchecked")
    public <MSG> Packet<?> toVanillaPacket(MSG message, NetworkDirection direction) {
        ChannelPayload payload = toPayload(message);
        // Only PLAY_TO_SERVER yields a serverbound packet; every other direction is sent
        // clientbound.
        return direction == NetworkDirection.PLAY_TO_SERVER
                ? payload.toVanillaServerbound()
                : payload.toVanillaClientbound();
    }

    /**
     * Reply from inside a message's consumer: send {@code message} back over
     * the same connection.
     * Forge {@code SimpleChannel.reply(MSG, NetworkEvent.Context)}.
     */
    public <MSG> void reply(MSG message, NetworkEvent.Context context) {
        // This result is discarded; toVanillaPacket below builds the payload again, so the message
        // is encoded twice.
        toPayload(message);
        // Only sent when the context exposes a connection.
        if (context.getNetworkManager() != null) {
            // The reply goes in the direction opposite to the one the message arrived on.
            context.getNetworkManager().send(toVanillaPacket(message, context.getDirection().reply()));
        }
    }

    /**
     * Whether the remote party is present; true for any non-null, connected
     * connection.
     */
    public boolean isRemotePresent(net.minecraft.network.Connection connection) {
        return connection != null && connection.isConnected();
    }

    /**
     * Internal payload type. One per {@link SimpleChannel}.
     */
    public static final class ChannelPayload implements CustomPacketPayload {
        private final Type<ChannelPayload> type;
        /**
         * The array is stored without copying, so callers must not mutate it after construction.
         */
        private final byte[] data;

        public ChannelPayload(Type<ChannelPayload> type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public Type<ChannelPayload> type() {
            return type;
        }

        public byte[] data() {
            return data;
        }
    }

    /**
     * Message builder matching Forge's
     * {@code SimpleChannel.MessageBuilder}.
     */
    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final Optional<NetworkDirection> networkDirection;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        public MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection networkDirection) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            // A null direction becomes an empty Optional, meaning the message is registered
            // without a direction.
            this.networkDirection = Optional.ofNullable(networkDirection);
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Consumer runs on the game thread.
         */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            // Defer the consumer to the main thread via the context's work queue.
            this.consumer = (msg, ctxSupplier) -> {
                NetworkEvent.Context ctx = ctxSupplier.get();
                // The context is captured once so the deferred consumer sees the same context
                // object that was current on receipt.
                ctx.enqueueWork(() -> consumer.accept(msg, () -> ctx));
            };
            return this;
        }

        /**
         * Consumer runs directly in the payload handler, without being
         * enqueued.
         */
        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        /**
         * Login sequence index - no-op.
         */
        public MessageBuilder<MSG> loginIndex(Function<MSG, Integer> getter, BiConsumer<MSG, Integer> setter) {
            return this;
        }

        /**
         * Login response packet list generator - no-op.
         */
        public MessageBuilder<MSG> buildLoginPacketList(Function<Boolean, ?> generator) {
            return this;
        }

        /**
         * Mark this message as a login packet - no-op.
         */
        public MessageBuilder<MSG> markAsLoginPacket() {
            return this;
        }

        /**
         * Don't send a reply on the response channel - no-op.
         */
        public MessageBuilder<MSG> noResponse() {
            return this;
        }

        @FunctionalInterface
        public interface ToBooleanBiFunction<T, U> {
            boolean applyAsBool(T t, U u);
        }

        /**
         * Form of {@link #consumerNetworkThread} that takes a boolean-returning
         * handler; the boolean result is ignored.
         */
        public MessageBuilder<MSG> consumerNetworkThread(ToBooleanBiFunction<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, supplier) -> {
                handler.applyAsBool(msg, supplier);
            };
            return this;
        }

        public void add() {
            // Whatever encoder, decoder and consumer were set are passed through, including null
            // for any left unset.
            channel.registerMessage(id, type, encoder, decoder, consumer, networkDirection);
        }
    }
}
