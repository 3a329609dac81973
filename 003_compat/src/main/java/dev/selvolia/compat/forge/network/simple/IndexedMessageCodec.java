/*
 * Maps integer indices and message classes to handlers that encode, decode and dispatch messages.
 * build finds the handler by the message's exact runtime class, writes its index as one byte and
 * then whatever the encoder writes. consume is given the index as an argument and does not read it
 * from the buffer; it finds the handler by that index, which decodes the rest of the buffer and
 * passes the message with the context supplier to its consumer. Both lookups read the two maps
 * filled by addCodecIndex, so a message type must be registered before it can be built or
 * consumed.
 */
package dev.selvolia.compat.forge.network.simple;

import dev.selvolia.compat.NetworkDirection;
import dev.selvolia.compat.forge.network.NetworkEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Indexed codec for network messages
 */
public class IndexedMessageCodec {
    /**
     * Both maps hold the same handlers, one keyed for reading by index and one keyed for writing
     * by class.
     */
    private final Map<Integer, MessageHandler<?>> indices = new HashMap<>();
    private final Map<Class<?>, MessageHandler<?>> types = new HashMap<>();

    public <MSG> MessageHandler<MSG> addCodecIndex(int index, Class<MSG> type,
                                                   BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                   Function<FriendlyByteBuf, MSG> decoder,
                                                   BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer,
                                                   Optional<NetworkDirection> direction) {
        MessageHandler<MSG> handler = new MessageHandler<>(this, index, type, encoder, decoder, consumer, direction);
        // Map.put replaces any handler already stored under the same index or class, so a later
        // registration wins in that map.
        this.indices.put(index, handler);
        this.types.put(type, handler);
        return handler;
    }

    @SuppressWarnings("unchecked")
    public <MSG> MessageHandler<MSG> findMessageType(MSG msg) {
        // Lookup uses the exact runtime class, so a subclass of a registered type is not found and
        // yields null.
        return (MessageHandler<MSG>) types.get(msg.getClass());
    }

    @SuppressWarnings("unchecked")
    public <MSG> MessageHandler<MSG> findIndex(int index) {
        return (MessageHandler<MSG>) indices.get(index);
    }

    public <MSG> int build(MSG message, FriendlyByteBuf buffer) {
        MessageHandler<MSG> handler = findMessageType(message);
        if (handler == null) {
            throw new IllegalArgumentException("Received invalid message " + message.getClass().getName());
        }
        // Only the low eight bits are written, so index 258 goes out as 2 while the method still
        // returns 258.
        buffer.writeByte(handler.getIndex() & 0xff);
        // With no encoder only the index byte is written.
        handler.getEncoder().ifPresent(enc -> enc.accept(message, buffer));
        return handler.getIndex();
    }

    public void consume(FriendlyByteBuf buffer, int index, Supplier<NetworkEvent.Context> contextSupplier) {
        MessageHandler<?> handler = findIndex(index);
        // An unknown index is ignored and the buffer is left unread.
        if (handler != null) {
            handler.decodeAndConsume(buffer, contextSupplier);
        }
    }

    public static class MessageHandler<MSG> {
        private final IndexedMessageCodec codec;
        private final int index;
        private final Class<MSG> messageType;
        private final Optional<BiConsumer<MSG, FriendlyByteBuf>> encoder;
        private final Optional<Function<FriendlyByteBuf, MSG>> decoder;
        private final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;
        private final Optional<NetworkDirection> networkDirection;
        private Optional<BiConsumer<MSG, Integer>> loginIndexSetter = Optional.empty();
        private Optional<Function<MSG, Integer>> loginIndexGetter = Optional.empty();

        public MessageHandler(IndexedMessageCodec codec,
                              int index, Class<MSG> messageType,
                              BiConsumer<MSG, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, MSG> decoder,
                              BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                              Optional<NetworkDirection> networkDirection) {
            this.codec = codec;
            this.index = index;
            this.messageType = messageType;
            // Null encoders and decoders are stored as empty Optionals, so callers check presence
            // instead of null.
            this.encoder = Optional.ofNullable(encoder);
            this.decoder = Optional.ofNullable(decoder);
            this.messageConsumer = messageConsumer;
            // A null direction Optional is normalised to empty.
            this.networkDirection = networkDirection != null ? networkDirection : Optional.empty();
        }

        public int getIndex() {
            return index;
        }

        public Class<MSG> getMessageType() {
            return messageType;
        }

        public Optional<BiConsumer<MSG, FriendlyByteBuf>> getEncoder() {
            return encoder;
        }

        public Optional<Function<FriendlyByteBuf, MSG>> getDecoder() {
            return decoder;
        }

        public BiConsumer<MSG, Supplier<NetworkEvent.Context>> getMessageConsumer() {
            return messageConsumer;
        }

        public Optional<NetworkDirection> getNetworkDirection() {
            return networkDirection;
        }

        public void setLoginIndexSetter(BiConsumer<MSG, Integer> setter) {
            // Passing null clears the setter back to empty.
            this.loginIndexSetter = Optional.ofNullable(setter);
        }

        public Optional<BiConsumer<MSG, Integer>> getLoginIndexSetter() {
            return loginIndexSetter;
        }

        public void setLoginIndexGetter(Function<MSG, Integer> getter) {
            this.loginIndexGetter = Optional.ofNullable(getter);
        }

        public Optional<Function<MSG, Integer>> getLoginIndexGetter() {
            return loginIndexGetter;
        }

        public void decodeAndConsume(FriendlyByteBuf buffer, Supplier<NetworkEvent.Context> contextSupplier) {
            // Without a decoder or consumer nothing is read from the buffer and no message is
            // delivered.
            if (this.decoder.isPresent() && this.messageConsumer != null) {
                MSG msg = this.decoder.get().apply(buffer);
                this.messageConsumer.accept(msg, contextSupplier);
            }
        }
    }
}
