package dev.selvolia.compat;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge's {@code RegistryBuilder<T>}. Only the name is kept; {@link #toNeo()} turns it
 * into NeoForge's builder.
 */
public class RegistryBuilder<T> {

    private ResourceLocation name;

    /**
     * Only the name is kept; setting it again replaces the earlier one.
     */
    public RegistryBuilder<T> setName(ResourceLocation name) {
        this.name = name;
        return this;
    }

    /**
     * Does nothing and returns this, keeping call chains working.
     */
    public RegistryBuilder<T> hasTags() {
        return this;
    }

    /** Converts to NeoForge's {@link net.neoforged.neoforge.registries.RegistryBuilder}, keyed by the
     *  set name or {@code selvolia:custom} when none was set. */
    public net.neoforged.neoforge.registries.RegistryBuilder<T> toNeo() {
        // Without a set name, every builder maps to the same selvolia:custom key, so two unnamed
        // registries collide.
        ResourceKey<Registry<T>> key = ResourceKey.createRegistryKey(
                name != null ? name : ResourceLocation.parse("selvolia:custom"));
        return new net.neoforged.neoforge.registries.RegistryBuilder<>(key);
    }
}
