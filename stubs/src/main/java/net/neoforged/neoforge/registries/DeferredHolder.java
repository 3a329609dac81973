// Stand-in for NeoForge/FML's DeferredHolder, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// Names a registry entry by key; resolves it from its registry once that entry exists.
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation name) { return create(ResourceKey.create(registryKey, name)); }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    // The bound entry: the one given by the DeferredRegister, else the one in the built-in registry named by the key.
    @SuppressWarnings("unchecked")
    Holder<R> bound() {
        if (holder == null) {
            Registry<R> r = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (r != null) holder = r.getHolder(key).orElse(null);
        }
        return holder;
    }

    void bind(Registry<R> registry) { holder = registry.getHolder(key).orElse(null); }

    @SuppressWarnings("unchecked")
    public T value() { Holder<R> h = bound(); if (h == null) throw new NullPointerException("Trying to access unbound value: " + key); return (T) h.value(); }
    public T get() { return value(); }
    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    public boolean isBound() { return bound() != null; }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    public Kind kind() { return Kind.REFERENCE; }
    public Stream<TagKey<R>> tags() { Holder<R> h = bound(); return h == null ? Stream.empty() : h.tags(); }
    // Equal to any reference holder of the same entry, so either one finds a value kept under the other.
    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().orElseThrow().equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
