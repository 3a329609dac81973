// Stand-in for NeoForge/FML's NetworkRegistry, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

// The registered payload types, and their delivery (there are no sockets here).
public class NetworkRegistry {
    // Set by setup() once registration is over; later registrations are refused.
    private static boolean setup;
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new ConcurrentHashMap<>();

    // flow null: either direction.
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                            IPayloadHandler<T> handler, PacketFlow flow, String version, boolean optional) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler, PacketFlow flow, String version, boolean optional) {
        if (setup) throw new UnsupportedOperationException("Cannot register payload " + type.id() + " after registration has finished");
        PAYLOADS.put(type.id(), new Registration<>(type, codec, handler, flow, version, optional));
    }

    public static void setup() { setup = true; }

    // Encodes the payload with its registered codec, decodes it again and runs its handler for the
    // given player and direction, as a receiving side would.
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, Player player, PacketFlow flow) {
        Registration<T> r = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (r == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered");
        if (r.flow() != null && r.flow() != flow) throw new UnsupportedOperationException("Payload " + payload.type().id() + " cannot be sent " + flow);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        try {
            r.codec().encode(buf, (T) payload);
            T received = r.codec().decode(buf);
            r.handler().handle(received, context(player, flow));
        } finally {
            buf.release();
        }
    }

    private static IPayloadContext context(Player player, PacketFlow flow) {
        Connection connection = new Connection(player);
        return new IPayloadContext() {
            public Player player() { return player; }
            public PacketFlow flow() { return flow; }
            public Connection connection() { return connection; }
            // Runs the task at once; the future completes (normally or exceptionally) before returning.
            public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
            public void reply(CustomPacketPayload p) { deliver(p, player, flow == PacketFlow.CLIENTBOUND ? PacketFlow.SERVERBOUND : PacketFlow.CLIENTBOUND); }
        };
    }
}
