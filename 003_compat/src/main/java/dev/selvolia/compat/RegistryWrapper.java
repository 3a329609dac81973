/*
 * Exposes a vanilla registry through the IForgeRegistry interface and answers every query from the
 * registry returned by r(). One constructor fixes a given registry. The other stores only a key
 * and looks the registry up from Compat.lookup() on each call, so it can be built before the
 * registry is reachable. Both register methods always throw, so writes must go through a
 * DeferredRegister.
 */
package dev.selvolia.compat;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** {@link IForgeRegistry} delegating to a live vanilla {@link Registry}. */
@SuppressWarnings("unchecked")
final class RegistryWrapper<V> implements IForgeRegistry<V> {

    private final ResourceKey<Registry<V>> key;
    /**
     * Held as a supplier so that the key-based constructor can defer the lookup and repeat it on
     * every call.
     */
    private final Supplier<Registry<V>> registry;

    RegistryWrapper(Registry<V> registry) {
        // The cast through ResourceKey<?> turns the wildcard type of the key into the exact type
        // the field needs; generics are erased, so no check happens at runtime.
        this.key = (ResourceKey<Registry<V>>) (ResourceKey<?>) registry.key();
        this.registry = () -> registry;
    }

    RegistryWrapper(ResourceKey<Registry<V>> key) {
        this.key = key;
        // registryOrThrow throws when the access holds no registry for this key, and the cast
        // fails if the lookup is not a RegistryAccess; both surface at query time, not at
        // construction.
        this.registry = () -> ((RegistryAccess) Compat.lookup()).registryOrThrow(key);
    }

    private Registry<V> r() {
        return registry.get();
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getRegistryName() { return key.location(); }

    @Override public void register(String name, V value) {
        throw new UnsupportedOperationException("Register " + name + " with a DeferredRegister");
    }

    @Override public void register(ResourceLocation loc, V value) {
        throw new UnsupportedOperationException("Register " + loc + " with a DeferredRegister");
    }

    @Override public boolean containsKey(ResourceLocation name) { return r().containsKey(name); }
    /**
     * A value counts as present when the registry holds a resource key for it.
     */
    @Override public boolean containsValue(V value) { return r().getResourceKey(value).isPresent(); }
    @Override public boolean isEmpty() { return r().size() == 0; }
    @Override public V getValue(ResourceLocation name) { return r().get(name); }
    @Override public ResourceLocation getKey(V value) { return r().getKey(value); }

    /**
     * Only a defaulted registry has a default key; any other registry returns null.
     */
    @Override public ResourceLocation getDefaultKey() {
        return r() instanceof DefaultedRegistry<V> d ? d.getDefaultKey() : null;
    }

    @Override public Optional<ResourceKey<V>> getResourceKey(V value) { return r().getResourceKey(value); }
    @Override public Set<ResourceLocation> getKeys() { return r().keySet(); }
    /**
     * Takes a snapshot of the values; the list from toList is unmodifiable.
     */
    @Override public Collection<V> getValues() { return r().stream().toList(); }
    @Override public Set<Map.Entry<ResourceKey<V>, V>> getEntries() { return r().entrySet(); }
    @Override public Codec<V> getCodec() { return r().byNameCodec(); }

    @Override public Optional<Holder<V>> getHolder(ResourceKey<V> name) {
        return (Optional<Holder<V>>) (Optional<?>) r().getHolder(name);
    }

    @Override public Optional<Holder<V>> getHolder(ResourceLocation name) {
        // Builds a key inside this registry from the bare location, for example minecraft:stone in
        // the block registry, and then uses the key overload.
        return getHolder(ResourceKey.create(key, name));
    }

    /**
     * Never empty, because the Optional always wraps whatever wrapAsHolder returns.
     */
    @Override public Optional<Holder<V>> getHolder(V value) { return Optional.of(r().wrapAsHolder(value)); }

    @Override
    public Optional<Holder.Reference<V>> getDelegate(ResourceKey<V> name) {
        return r().getHolder(name);
    }

    @Override
    public Holder.Reference<V> getDelegateOrThrow(ResourceKey<V> name) {
        return r().getHolderOrThrow(name);
    }

    @Override
    public Optional<Holder.Reference<V>> getDelegate(ResourceLocation name) {
        return getDelegate(ResourceKey.create(key, name));
    }

    @Override
    public Holder.Reference<V> getDelegateOrThrow(ResourceLocation name) {
        return getDelegateOrThrow(ResourceKey.create(key, name));
    }

    @Override
    public Optional<Holder.Reference<V>> getDelegate(V value) {
        // Looks up the value's key first, so an unregistered value yields an empty result instead
        // of throwing.
        return r().getResourceKey(value).flatMap(this::getDelegate);
    }

    @Override
    public Holder.Reference<V> getDelegateOrThrow(V value) {
        // Throws NoSuchElementException when the value has no key or no holder.
        return getDelegate(value).orElseThrow();
    }

    @Override public Iterator<V> iterator() { return r().iterator(); }
}
