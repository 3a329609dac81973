package dev.selvolia.compat.mc;

import net.minecraft.resources.ResourceLocation;

/**
 * Handle for a data-driven enchantment, named by its registry id; {@link ItemCompat} resolves it
 * against the current registries when it is used.
 */
public final class Enchantment {
    private final ResourceLocation id;

    private Enchantment(ResourceLocation id) {
        this.id = id;
    }

    public static Enchantment vanilla(ResourceLocation id) {
        return new Enchantment(id);
    }

    public ResourceLocation vanillaId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Enchantment e && id.equals(e.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + "]";
    }
}
