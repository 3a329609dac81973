/*
 * Creates SimpleChannel instances from a name and a protocol version string, either through a
 * static factory or through a fluent builder. The version-acceptance predicates are taken and then
 * ignored, so every version matches.
 */
package dev.selvolia.compat;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's `NetworkRegistry`. */
public class NetworkRegistry {
    /**
     * Forge's acceptance token. A {@link SimpleChannel} here does not enforce version checks, so the
     * {@code acceptMissingOr} predicates accept anything.
     */
    public static final String ACCEPTVANILLA = "ALLOWVANILLA";

    /**
     * Reads the version supplier once, here, and drops both predicates; the channel keeps only the
     * name and that string.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, java.util.function.Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        return new SimpleChannel(name, version.get());
    }

    /**
     * Returns an accept-all predicate whatever the marker is, so no remote version is ever
     * rejected.
     */
    public static Predicate<String> acceptMissingOr(String marker) {
        return v -> true;
    }

    public static Predicate<String> acceptMissingOr(Predicate<String> other) {
        return v -> true;
    }

    /**
     * Forge `NetworkRegistry.ChannelBuilder.named(id).networkProtocolVersion(::get)...`. The
     * accepted-version predicates are accepted and ignored.
     */
    public static class ChannelBuilder {
        private final ResourceLocation name;
        /**
         * Used as "1" when networkProtocolVersion is never called; the supplier is not invoked
         * until simpleChannel runs.
         */
        private java.util.function.Supplier<String> version = () -> "1";

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) {
            return new ChannelBuilder(name);
        }

        public ChannelBuilder networkProtocolVersion(java.util.function.Supplier<String> version) {
            this.version = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> p) {
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> p) {
            return this;
        }

        /**
         * Reads the version at build time, so a later call to networkProtocolVersion does not
         * change a channel that has already been built.
         */
        public SimpleChannel simpleChannel() {
            return new SimpleChannel(name, version.get());
        }
    }
}
