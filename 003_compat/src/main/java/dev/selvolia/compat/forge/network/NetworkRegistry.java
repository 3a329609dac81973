/*
 * Keeps every SimpleChannel it creates and registers their payloads with NeoForge. A channel made
 * before any RegisterPayloadHandlersEvent has fired is registered against a standalone
 * PayloadRegistrar. Every such event later registers all known channels again, and once an event
 * has been captured, new channels register against it directly. The handler is subscribed either
 * through init on a given bus or, inside newSimpleChannel, on the active mod container's bus.
 * ChannelBuilder collects a name, a version supplier and acceptance predicates, then calls
 * newSimpleChannel.
 */
package dev.selvolia.compat.forge.network;

import dev.selvolia.compat.forge.network.simple.SimpleChannel;

import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class NetworkRegistry {

    /**
     * Backed by a concurrent map so iterating it in onRegisterPayloadHandlers does not fail if a
     * channel is added at the same time.
     */
    private static final Set<SimpleChannel> CHANNELS = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * add returns false for a container already present, so newSimpleChannel subscribes each
     * container's bus at most once.
     */
    private static final Set<net.neoforged.fml.ModContainer> SUBSCRIBED_CONTAINERS = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());

    /**
     * Holds the most recent event after it fires; volatile so channels created on other threads
     * see it.
     */
    private static volatile net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent capturedEvent = null;

    public static final String ACCEPTVANILLA = "ALLOWVANILLA";

    /**
     * A null bus is ignored.
     */
    public static synchronized void init(net.neoforged.bus.api.IEventBus modBus) {
        if (modBus != null) {
            modBus.addListener(RegisterPayloadHandlersEvent.class, NetworkRegistry::onRegisterPayloadHandlers);
        }
    }

    public static SimpleChannel newSimpleChannel(net.minecraft.resources.ResourceLocation name, Supplier<String> networkProtocolVersion, java.util.function.Predicate<String> clientAcceptedVersions, java.util.function.Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);

        try {
            net.neoforged.fml.ModContainer container = net.neoforged.fml.ModLoadingContext.get().getActiveContainer();
            // Subscription failures, including a missing loading context, are swallowed; the
            // channel is still created and returned.
            if (container != null && SUBSCRIBED_CONTAINERS.add(container)) {
                container.getEventBus().addListener(RegisterPayloadHandlersEvent.class, NetworkRegistry::onRegisterPayloadHandlers);
            }
        } catch (Throwable ignored) {}

        if (capturedEvent != null) {
            channel.registerPayload(capturedEvent);
        } else {
            // No registration event seen yet: register against a standalone registrar.
            try {
                net.neoforged.neoforge.network.registration.PayloadRegistrar registrar = new net.neoforged.neoforge.network.registration.PayloadRegistrar(
                        networkProtocolVersion != null ? networkProtocolVersion.get() : "1");
                channel.registerPayload(registrar);
            } catch (Throwable ignored) {}
        }
        return channel;
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onRegisterPayloadHandlers(net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent event) {
        capturedEvent = event;
        // Runs for every event received, so channels already registered against a standalone
        // registrar or an earlier event are registered again here.
        for (SimpleChannel channel : CHANNELS) {
            channel.registerPayload(event);
        }
    }

    /**
     * Ignores its argument: the returned predicate accepts every version.
     */
    public static Predicate<String> acceptMissingOr(String version) {
        return v -> true;
    }

    /**
     * Also ignores the given test and accepts every version.
     */
    public static Predicate<String> acceptMissingOr(Predicate<String> test) {
        return v -> true;
    }

    public static class ChannelBuilder {

        private final ResourceLocation name;
        /**
         * Defaults used when the builder's setters are not called: version "1", and both sides
         * accept any version.
         */
        private Supplier<String> version = () -> "1";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> test) {
            this.clientAccepted = test;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> test) {
            this.serverAccepted = test;
            return this;
        }

        /**
         * Each call creates, records and registers a new channel, so calling it twice gives two
         * channels with the same name.
         */
        public SimpleChannel simpleChannel() {
            return newSimpleChannel(name, version, clientAccepted, serverAccepted);
        }
    }

    public static Set<SimpleChannel> getChannels() {
        // Read-only view backed by the live set, so it also shows channels added later.
        return java.util.Collections.unmodifiableSet(CHANNELS);
    }

}
