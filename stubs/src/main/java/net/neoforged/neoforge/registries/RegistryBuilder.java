// Stand-in for NeoForge/FML's RegistryBuilder, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    final ResourceKey<? extends Registry<T>> key;
    ResourceLocation defaultKey;
    int maxId = Integer.MAX_VALUE;
    boolean sync;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public RegistryBuilder<T> defaultKey(ResourceLocation key) { defaultKey = key; return this; }
    public RegistryBuilder<T> maxId(int maxId) { this.maxId = maxId; return this; }
    public RegistryBuilder<T> sync(boolean sync) { this.sync = sync; return this; }
    /**
     * maxId and sync go unused here; NeoForge enforces maxId and syncs the registry when sync is
     * set.
     */
    public Registry<T> create() { return defaultKey != null ? new DefaultedMappedRegistry<>(defaultKey, key) : new MappedRegistry<>(key); }
}
