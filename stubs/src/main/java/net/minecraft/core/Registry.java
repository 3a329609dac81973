// Stand-in for Minecraft's Registry, written from this project's calls (not the maker's code).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Interface for a registry that maps keys, locations and int ids to values. The static register
 * helpers build the key from the registry's own key and return the value they were given, while
 * registerForHolder returns the new holder instead. The lookup from asLookup is built from
 * getHolder alone.
 */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    // Adds an entry at the next int id; throws IllegalStateException when frozen or the key is taken.
    Holder.Reference<T> register(ResourceKey<T> key, T value);
    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    int getId(T value);
    T byId(int id);
    int size();
    boolean containsKey(ResourceLocation id);
    boolean containsKey(ResourceKey<T> key);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<T> stream();
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder<T> wrapAsHolder(T value);
    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags();
    Stream<TagKey<T>> getTagNames();
    // Replaces all tags of this registry with the given ones.
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);
    Registry<T> freeze();
    Codec<T> byNameCodec();

    Stream<Holder.Reference<T>> holders();
    default HolderLookup.RegistryLookup<T> asLookup() { return this::getHolder; }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key)); }
    default T getOrThrow(ResourceKey<T> key) { T v = get(key); if (v == null) throw new IllegalStateException("Missing key in " + key() + ": " + key); return v; }

    static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceLocation name, T value) { ((Registry<T>) registry).register(ResourceKey.create(((Registry<T>) registry).key(), name), value); return value; }
    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceKey<? super T> key, T value) { ((Registry<T>) registry).register((ResourceKey<T>) key, value); return value; }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.register(ResourceKey.create(registry.key(), id), value); }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return registry.register(key, value); }
}
