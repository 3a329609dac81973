// Stand-in for Minecraft's MappedRegistry, written from this project's calls (not the maker's code).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// Entries in registration order (index = int id), looked up by location, key or value.
public class MappedRegistry<T> implements Registry<T> {
    final ResourceKey<? extends Registry<T>> key;
    final List<Holder.Reference<T>> byId = new ArrayList<>();
    final Map<ResourceLocation, Holder.Reference<T>> byLocation = new HashMap<>();
    final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    /**
     * The lifecycle argument is ignored here, while vanilla keeps it for the registry.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) { this(key); }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + k + ")");
        if (byLocation.containsKey(k.location())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byId.add(ref);
        byLocation.put(k.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    public T get(ResourceLocation id) { Holder.Reference<T> r = byLocation.get(id); return r == null ? null : r.value; }
    public T get(ResourceKey<T> k) { return get(k.location()); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.key.location(); }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(r -> r.key); }
    public int getId(T value) { return byId.indexOf(byValue.get(value)); }
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value : null; }
    public int size() { return byId.size(); }
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }
    public boolean containsKey(ResourceKey<T> k) { return byLocation.containsKey(k.location()); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { return byId.stream().map(r -> Map.entry(r.key, r.value)).collect(Collectors.toCollection(LinkedHashSet::new)); }
    public Stream<T> stream() { return byId.stream().map(r -> r.value); }
    public Iterator<T> iterator() { return stream().iterator(); }
    public Stream<Holder.Reference<T>> holders() { return byId.stream(); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.location())); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public Stream<Pair<TagKey<T>, HolderSet.Named<T>>> getTags() { return tags.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())); }
    public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream(); }

    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        tags.clear();
        Map<Holder.Reference<T>, Set<TagKey<T>>> per = new HashMap<>();
        newTags.forEach((tag, list) -> {
            tags.put(tag, new HolderSet.Named<>(tag, list));
            for (Holder<T> h : list) if (h instanceof Holder.Reference<T> r) per.computeIfAbsent(r, x -> new HashSet<>()).add(tag);
        });
        for (Holder.Reference<T> r : byId) r.tags = Set.copyOf(per.getOrDefault(r, Set.of()));
    }

    /**
     * Freezing here only blocks further registration. Vanilla's freeze also checks that every
     * entry is bound and throws otherwise.
     */
    public Registry<T> freeze() { frozen = true; return this; }
    public void unfreeze() { frozen = false; }
    /**
     * An unknown name decodes to null, and an unregistered value throws on encode. Vanilla's codec
     * returns an error result in both cases.
     */
    public Codec<T> byNameCodec() { return Codec.STRING.xmap(s -> get(ResourceLocation.parse(s)), v -> getKey(v).toString()); }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
