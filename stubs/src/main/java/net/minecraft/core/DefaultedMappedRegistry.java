// Stand-in for Minecraft's DefaultedMappedRegistry, written from this project's calls (not the maker's code).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Unknown ids resolve to the entry registered under the default key, unknown values to the default key.
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(ResourceLocation defaultKey, ResourceKey<? extends Registry<T>> key) { super(key); this.defaultKey = defaultKey; }
    public ResourceLocation getDefaultKey() { return defaultKey; }
    @Override public T get(ResourceLocation id) { T v = super.get(id); return v != null ? v : super.get(defaultKey); }
    @Override public ResourceLocation getKey(T value) { ResourceLocation k = super.getKey(value); return k != null ? k : defaultKey; }
    @Override public T byId(int id) { T v = super.byId(id); return v != null ? v : super.get(defaultKey); }
}
