package dev.selvolia.compat;

import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registration helpers that also work after the registry has frozen, by briefly unfreezing a
 * {@link MappedRegistry} for the write.
 */
public final class Regs {

    private Regs() {
    }

    /**
     * Bridges the registry-object form of {@code DeferredRegister.create} onto the registry-key form.
     */
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry,
            String modid) {
        // Only the registry's key is used, so the wrapper itself may be lazy.
        return DeferredRegister.create(registry.getRegistryKey(), modid);
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return late(registry, () -> Registry.register(registry, name, value));
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation name, T value) {
        return late(registry, () -> Registry.register(registry, name, value));
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> name, T value) {
        return late(registry, () -> Registry.register(registry, name, value));
    }

    /**
     * The write runs once; only an IllegalStateException leads to a second try.
     */
    private static <T> T late(Registry<?> registry, Supplier<T> write) {
        try {
            return write.get();
        } catch (IllegalStateException frozen) {
            // The registry has frozen: a MappedRegistry is unfrozen for the write, anything else rethrows.
            if (registry instanceof MappedRegistry<?> mapped) {
                // Same write again after unfreezing; the finally refreezes even when this second
                // attempt throws.
                mapped.unfreeze();
                try {
                    return write.get();
                } finally {
                    mapped.freeze();
                }
            }
            // Non-mapped registries rethrow the original exception unchanged.
            throw frozen;
        }
    }
}
