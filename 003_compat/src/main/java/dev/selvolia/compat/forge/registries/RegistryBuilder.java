/*
 * Collects a registry name, default key, maximum id and sync flag through chained setters, then
 * toNeoForge copies them into a NeoForge RegistryBuilder keyed by that name. Saving, override,
 * modification, tag and callback settings are accepted and return the builder unchanged.
 */
package dev.selvolia.compat.forge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Forge {@code RegistryBuilder} translated to a NeoForge
 * {@code RegistryBuilder}.
 */
public class RegistryBuilder<T> {

    private ResourceLocation name;
    private ResourceLocation defaultKey;
    /**
     * -1 means no limit was set; toNeoForge forwards only values above zero, so 0 or any negative
     * value leaves NeoForge's own default in place.
     */
    private int maxId = -1;
    private boolean sync = true;

    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    public RegistryBuilder<T> setDefaultKey(ResourceLocation key) {
        this.defaultKey = key;
        return this;
    }

    public RegistryBuilder<T> setMaxID(int max) {
        this.maxId = max;
        return this;
    }

    public RegistryBuilder<T> disableSync() {
        this.sync = false;
        return this;
    }

    public RegistryBuilder<T> disableSaving() {
        return this;
    }

    public RegistryBuilder<T> disableOverrides() {
        return this;
    }

    public RegistryBuilder<T> allowModification() {
        return this;
    }

    public RegistryBuilder<T> hasTags() {
        return this;
    }

    /**
     * Registry callbacks are accepted for source compatibility but ignored.
     */
    public RegistryBuilder<T> onAdd(Object callback) {
        return this;
    }

    public RegistryBuilder<T> onClear(Object callback) {
        return this;
    }

    public RegistryBuilder<T> onCreate(Object callback) {
        return this;
    }

    public RegistryBuilder<T> onBake(Object callback) {
        return this;
    }

    public ResourceLocation getName() {
        return name;
    }

    /**
     * Produce the NeoForge {@link net.neoforged.neoforge.registries.RegistryBuilder}
     * equivalent.
     */
    public net.neoforged.neoforge.registries.RegistryBuilder<T> toNeoForge() {
        // The name becomes the registry key, so building without setName fails here rather than
        // creating a registry with no key.
        if (name == null) {
            throw new IllegalStateException("a registry needs a name (setName)");
        }
        var builder = new net.neoforged.neoforge.registries.RegistryBuilder<T>(
                ResourceKey.createRegistryKey(name));
        if (defaultKey != null) {
            builder.defaultKey(defaultKey);
        }
        if (maxId > 0) {
            builder.maxId(maxId);
        }
        // Sync is always forwarded: true unless disableSync was called.
        builder.sync(sync);
        return builder;
    }
}
