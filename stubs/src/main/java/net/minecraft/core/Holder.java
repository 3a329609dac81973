// Stand-in for Minecraft's Holder, written from this project's calls (not the maker's code).
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    boolean isBound();
    Optional<ResourceKey<T>> unwrapKey();
    Kind kind();
    Stream<TagKey<T>> tags();

    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
    default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
    default boolean is(Holder<T> other) { return unwrapKey().map(other::is).orElse(equals(other)); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    enum Kind { REFERENCE, DIRECT }

    // A bare value with no registry key and no tags.
    record Direct<T>(T value) implements Holder<T> {
        public boolean isBound() { return true; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public Kind kind() { return Kind.DIRECT; }
        public Stream<TagKey<T>> tags() { return Stream.empty(); }
    }

    // A registry entry: its key, the value bound at registration, and the tags bound by the registry.
    class Reference<T> implements Holder<T> {
        final ResourceKey<T> key;
        final T value;
        Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public ResourceKey<T> key() { return key; }
        public T value() { if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'"); return value; }
        public boolean isBound() { return value != null; }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public Kind kind() { return Kind.REFERENCE; }
        public Stream<TagKey<T>> tags() { return tags.stream(); }
        // Reference holders of one entry (e.g. a mod's DeferredHolder) are equal by key.
        @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().orElseThrow().equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
