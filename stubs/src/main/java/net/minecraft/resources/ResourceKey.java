// Stand-in for Minecraft's ResourceKey, written from this project's calls (not the maker's code).
package net.minecraft.resources;

import net.minecraft.core.Registry;

// Names one entry (location) of one registry (registry); equal when both parts are equal.
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("root");

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<? extends T>> registry, ResourceLocation location) { return new ResourceKey<>(registry.location(), location); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(ROOT, location); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
