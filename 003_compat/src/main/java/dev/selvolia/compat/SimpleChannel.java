package dev.selvolia.compat;

import dev.selvolia.compat.forge.network.PacketDistributor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * A Forge-style {@code SimpleChannel} backed by a NeoForge payload.
 *
 * <p>Each channel registers a single bidirectional custom payload type named after the channel.
 * Messages are written with their registered integer index in front and dispatched by that index
 * on the receiving side. Network directions are accepted for call compatibility but ignored.
 */
public class SimpleChannel {

	/**
	 * Every constructed channel is recorded here so registerAll can register its payload later;
	 * channels created after that event runs are never registered.
	 */
	private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

	private final ResourceLocation name;
	private final String version;
	private final CustomPacketPayload.Type<Payload> type;
	/**
	 * Both maps hold the same Message objects; registering a reused index or class replaces the
	 * earlier entry in that map only, leaving the other map pointing at the old message.
	 */
	private final Map<Integer, Message<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

	SimpleChannel(ResourceLocation name, String version) {
		this.name = name;
		this.version = version;
		this.type = new CustomPacketPayload.Type<>(name);
		// Guarded because channels may be constructed from several threads while registerAll
		// iterates the same list.
		synchronized (CHANNELS) {
			CHANNELS.add(this);
		}
	}

	/** Registers the payload of every created channel with the NeoForge registration event. */
	static void registerAll(RegisterPayloadHandlersEvent event) {
		synchronized (CHANNELS) {
			for (SimpleChannel channel : CHANNELS) {
				// The registrar takes the channel's namespace and version, and optional() lets the
				// connection proceed when the other side lacks this payload.
				PayloadRegistrar registrar = event.registrar(channel.name.getNamespace()).versioned(channel.version)
						.optional();
				registrar.playBidirectional(channel.type, channel.codec(), channel::handle);
			}
		}
	}

	private StreamCodec<RegistryFriendlyByteBuf, Payload> codec() {
		return StreamCodec.of(
				(buf, payload) -> {
					// Lookup is by exact runtime class, so a subclass of a registered message type
					// is rejected here.
					Message message = byClass.get(payload.message.getClass());
					if (message == null)
						throw new IllegalArgumentException("Unregistered message " + payload.message.getClass());
					// The index is written first because the decoder has no other way to tell
					// which message follows.
					buf.writeVarInt(message.index);
					message.encoder.accept(payload.message, buf);
				},
				buf -> {
					// Must mirror the encoder's order: a varint index, then the message body.
					int index = buf.readVarInt();
					Message<?> message = byIndex.get(index);
					if (message == null)
						throw new IllegalArgumentException("Unknown message index " + index + " on " + name);
					// A null decoder on the found entry fails here with a NullPointerException
					// rather than the message above.
					return new Payload(message.decoder.apply(buf));
				}
		);
	}

	private void handle(Payload payload, IPayloadContext context) {
		Message message = byClass.get(payload.message.getClass());
		// Messages registered without a handler are received and silently dropped.
		if (message == null || message.handler == null)
			return;
		// One context is built per delivery and the supplier always returns that same instance.
		NetworkEvent.Context ctx = new NetworkEvent.Context(context, this);
		message.handler.accept(payload.message, (Supplier<NetworkEvent.Context>) () -> ctx);
	}

	/** Registers a message type under the given index. */
	public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
			BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
		Message<MSG> message = new Message<>(index, messageType, encoder, decoder, handler);
		byIndex.put(index, message);
		byClass.put(messageType, message);
		// The returned handler carries no state; it exists only so callers expecting a return
		// value still compile.
		return new IndexedMessageCodec.MessageHandler<>();
	}

	/** Registers a message with a fixed wire direction (the direction is ignored). */
	public <MSG> IndexedMessageCodec.MessageHandler<MSG> registerMessage(int index, Class<MSG> messageType,
			BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
		// The direction is discarded, so a message can be sent and received either way.
		return registerMessage(index, messageType, encoder, decoder, handler);
	}

	/** Returns a builder for registering a message type. */
	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index) {
		return new MessageBuilder<>(this, type, index);
	}

	/** Returns a builder for registering a message type with a fixed wire direction (ignored). */
	public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
		// Same as the overload above; the direction never reaches the builder.
		return new MessageBuilder<>(this, type, index);
	}

	Payload wrap(Object message) {
		return new Payload(message);
	}

	/** Sends a message to the server. */
	public <MSG> void sendToServer(MSG message) {
		net.neoforged.neoforge.network.PacketDistributor.sendToServer(wrap(message));
	}

	/** Sends a message to a packet target. */
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		target.sendPayload(null, wrap(message), message);
	}

	/** Sends a message with an explicit direction over a raw connection. */
	public <MSG> void sendTo(MSG message, Connection connection, NetworkDirection direction) {
		connection.send(toVanillaPacket(message, direction));
	}

	/** Converts a message to a raw vanilla packet for the given direction. */
	public <MSG> Packet<?> toVanillaPacket(MSG message, NetworkDirection direction) {
		// Only the two to-server directions yield a serverbound packet; every other direction,
		// including null, becomes clientbound.
		return direction == NetworkDirection.PLAY_TO_SERVER || direction == NetworkDirection.LOGIN_TO_SERVER
				? new ServerboundCustomPayloadPacket(wrap(message))
				: new ClientboundCustomPayloadPacket(wrap(message));
	}

	/** Replies to the context's sender. */
	public <MSG> void reply(MSG message, NetworkEvent.Context context) {
		context.reply(wrap(message));
	}

	/** Always reports the remote side as present. */
	public boolean isRemotePresent(Connection connection) {
		// No check is made, so callers relying on this for compatibility always proceed to send.
		return true;
	}

	/** Encodes a message to a buffer and returns its registered index (or -1 if unknown). */
	@SuppressWarnings("unchecked")
	public <MSG> int encodeMessage(MSG message, FriendlyByteBuf buf) {
		// Returns -1 without writing anything when the exact class was never registered.
		Message m = byClass.get(message.getClass());
		if (m == null)
			return -1;
		BiConsumer<MSG, FriendlyByteBuf> encoder = (BiConsumer<MSG, FriendlyByteBuf>) m.encoder;
		encoder.accept(message, buf);
		return m.index;
	}

	/**
	 * The type field is stored but not read within this class; lookups go through the map keys.
	 */
	record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
					  Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	/** The single bidirectional payload type carrying any registered message. */
	final class Payload implements CustomPacketPayload {
		final Object message;

		Payload(Object message) {
			this.message = message;
		}

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return SimpleChannel.this.type;
		}
	}

	/** Builder for a single message type registration. */
	public static class MessageBuilder<M> {

		private final SimpleChannel channel;
		private final Class<M> type;
		private final int index;
		private BiConsumer<M, FriendlyByteBuf> encoder;
		private Function<FriendlyByteBuf, M> decoder;
		private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

		MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
			this.channel = channel;
			this.type = type;
			this.index = index;
		}

		public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
			this.encoder = encoder;
			return this;
		}

		public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
			this.decoder = decoder;
			return this;
		}

		public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = consumer;
			return this;
		}

		/**
		 * All three consumer setters store the same field, so the last one called wins and no
		 * thread switch is made.
		 */
		public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = consumer;
			return this;
		}

		public MessageBuilder<M> consumer(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
			this.consumer = consumer;
			return this;
		}

		/** Registers the built message; a missing encoder writes nothing. */
		public void add() {
			// A missing encoder becomes a no-op, but a missing decoder stays null and only fails
			// when a message of this index arrives.
			channel.registerMessage(index, type, encoder == null ? (m, b) -> {} : encoder, decoder, consumer);
		}
	}
}
