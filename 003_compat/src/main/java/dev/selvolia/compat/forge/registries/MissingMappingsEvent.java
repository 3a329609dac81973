/*
 * Event whose mapping queries always return empty lists, so a handler iterating them does nothing.
 * Mapping only carries a registry key and a resource location, and its remap, ignore, fail and
 * warn calls have no effect.
 */
package dev.selvolia.compat.forge.registries;

import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/**
 * Stub of Forge's MissingMappingsEvent that allows mods to compile.
 * Mapping lists are always empty and the mapping actions do nothing.
 */
public class MissingMappingsEvent extends Event {

    public static class Mapping<T> {
        private final ResourceKey<?> registryKey;
        private final ResourceLocation key;

        public Mapping(ResourceKey<?> registryKey, ResourceLocation key) {
            this.registryKey = registryKey;
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public ResourceKey<?> getRegistryKey() {
            return registryKey;
        }

        public void remap(T target) {
            // No-op
        }

        public void ignore() {
            // No-op
        }

        public void fail() {
            // No-op
        }

        public void warn() {
            // No-op
        }
    }

    /**
     * Both arguments are ignored; the returned empty list is immutable, so callers cannot add to
     * it.
     */
    public <T> List<Mapping<T>> getMappings(ResourceKey<?> registryKey, String modId) {
        return Collections.emptyList();
    }

    public <T> List<Mapping<T>> getAllMappings(ResourceKey<?> registryKey) {
        return Collections.emptyList();
    }
}
