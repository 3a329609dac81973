/*
 * Declares the Forge-shape registry operations: registering under a String or ResourceLocation
 * name, lookups between names, keys and values, whole-registry views, a codec, and holder or
 * delegate lookups, each offered by ResourceKey, ResourceLocation or value.
 */
package dev.selvolia.compat;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Forge-shape registry view; {@link RegistryWrapper} backs it with a vanilla registry. */
public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    ResourceLocation getRegistryName();

    /**
     * Two register overloads differ only in how the name is given.
     */
    void register(String name, V value);

    void register(ResourceLocation name, V value);

    boolean containsKey(ResourceLocation name);

    boolean containsValue(V value);

    boolean isEmpty();

    V getValue(ResourceLocation name);

    ResourceLocation getKey(V value);

    ResourceLocation getDefaultKey();

    Optional<ResourceKey<V>> getResourceKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();

    Set<Map.Entry<ResourceKey<V>, V>> getEntries();

    Codec<V> getCodec();

    /**
     * The three getHolder overloads take a key, a location or a value and return an Optional
     * rather than a bare holder.
     */
    Optional<Holder<V>> getHolder(ResourceKey<V> name);

    Optional<Holder<V>> getHolder(ResourceLocation name);

    Optional<Holder<V>> getHolder(V value);

    Optional<Holder.Reference<V>> getDelegate(ResourceKey<V> name);

    /**
     * The OrThrow forms return the Holder.Reference directly, without an Optional wrapper.
     */
    Holder.Reference<V> getDelegateOrThrow(ResourceKey<V> name);

    Optional<Holder.Reference<V>> getDelegate(ResourceLocation name);

    Holder.Reference<V> getDelegateOrThrow(ResourceLocation name);

    Optional<Holder.Reference<V>> getDelegate(V value);

    Holder.Reference<V> getDelegateOrThrow(V value);
}
