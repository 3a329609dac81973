/*
 * Registers values into registries that may already be frozen. It reads MappedRegistry's private
 * frozen field by reflection, clears it, runs the registration and then writes the old value back.
 * Each public register and registerForHolder overload hands the matching Registry static method to
 * withUnfrozen, so they all share that one unfreeze path.
 */
package dev.selvolia.compat.mc;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Registration helpers that briefly clear a registry's frozen flag so late registrations go
 * through, restoring the flag afterwards.
 */
public final class RegistryCompat {
    private RegistryCompat() {}

    public static <T> T register(Registry<? super T> registry, String id, T value) {
        return withUnfrozen(registry, () -> Registry.register(registry, id, value));
    }

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        return withUnfrozen(registry, () -> Registry.register(registry, id, value));
    }

    public static <T> T register(Registry<? super T> registry, ResourceKey<? super T> key, T value) {
        // The key is cast from ResourceKey<? super T> to ResourceKey<T> to fit Registry.register;
        // the cast is unchecked and does nothing at run time.
        return withUnfrozen(registry, () -> Registry.register(registry, RegistryCompat.<T>cast(key), value));
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return withUnfrozen(registry, () -> Registry.registerForHolder(registry, id, value));
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return withUnfrozen(registry, () -> Registry.registerForHolder(registry, key, value));
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> cast(ResourceKey<?> key) {
        return (ResourceKey<T>) key;
    }

    /** Only the vanilla {@code MappedRegistry} subtype is unfrozen; unknown registry types register directly. */
    public static <T> T withUnfrozen(Registry<?> registry, Supplier<T> action) {
        final Field frozen;
        try {
            // The field is looked up on every call; if it cannot be found or made accessible, the
            // action runs with the registry's flag untouched.
            frozen = MappedRegistry.class.getDeclaredField("frozen");
            frozen.setAccessible(true);
        } catch (ReflectiveOperationException | RuntimeException notAvailable) {
            return action.get();
        }

        final boolean was;
        try {
            // getBoolean throws IllegalArgumentException when the registry is not a
            // MappedRegistry, which the catch turns into a direct run of the action without
            // unfreezing.
            was = frozen.getBoolean(registry);
            frozen.setBoolean(registry, false);
        } catch (ReflectiveOperationException | RuntimeException notMapped) {
            return action.get();
        }

        try {
            // The action's result or exception passes through unchanged, and the finally block
            // restores the flag in both cases.
            return action.get();
        } finally {
            try {
                // Writes back the value read earlier, so a registry that was not frozen stays
                // unfrozen.
                frozen.setBoolean(registry, was);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // restoring the flag is best effort
            }
        }
    }
}
