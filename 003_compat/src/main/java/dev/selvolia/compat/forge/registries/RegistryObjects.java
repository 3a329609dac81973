package dev.selvolia.compat.forge.registries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Operations over a {@link DeferredHolder} for deferred-object patterns that
 * should not throw when the value is not yet available.
 */
public final class RegistryObjects {

    private RegistryObjects() {
    }

    // ---- creation ----

    /** Creates a holder for an object in a vanilla registry, e.g. {@code create(id, BuiltInRegistries.BLOCK)}. */
    public static <T> DeferredHolder<T, T> create(ResourceLocation name, Registry<T> registry) {
        // The holder only records the registry key and name. It stays unbound until registration
        // fills it, so read it through the isBound-guarded helpers below.
        return DeferredHolder.create(registry.key(), name);
    }

    /**
     * Creates a holder for an object in a registry addressed by its id, e.g.
     * {@code create(id, Registries.BLOCK.location(), modId)}.
     */
    public static <T> DeferredHolder<T, T> create(ResourceLocation name, ResourceLocation registryName, String modId) {
        return DeferredHolder.create(ResourceKey.createRegistryKey(registryName), name);
    }

    /**
     * Creates a holder for an object in a registry addressed by its {@link ResourceKey},
     * e.g. {@code create(id, Registries.BLOCK, modId)}.
     */
    public static <T> DeferredHolder<T, T> create(ResourceLocation name,
            ResourceKey<? extends Registry<T>> registry, String modId) {
        return DeferredHolder.create(registry, name);
    }

    /** Whether the held value is currently available. */
    public static boolean isPresent(DeferredHolder<?, ?> holder) {
        return holder.isBound();
    }

    /** Runs the action with the value if it is available. */
    @SuppressWarnings("unchecked")
    public static <T> void ifPresent(DeferredHolder<?, ?> holder, Consumer<? super T> action) {
        // The cast to T is unchecked, so a caller naming the wrong type gets a ClassCastException
        // inside the action, not here.
        if (holder.isBound()) {
            action.accept((T) holder.get());
        }
    }

    /** A stream of the value, or an empty stream when it is unavailable. */
    @SuppressWarnings("unchecked")
    public static <T> Stream<T> stream(DeferredHolder<?, ?> holder) {
        return holder.isBound() ? Stream.of((T) holder.get()) : Stream.empty();
    }

    /** Maps the value if available, empty otherwise. */
    @SuppressWarnings("unchecked")
    public static <T, U> Optional<U> map(DeferredHolder<?, ?> holder, Function<? super T, ? extends U> mapper) {
        // A mapper that returns null produces an empty Optional rather than an error.
        return holder.isBound() ? Optional.ofNullable(mapper.apply((T) holder.get())) : Optional.empty();
    }

    /** Flat-maps the value if available, empty otherwise. */
    @SuppressWarnings("unchecked")
    public static <T, U> Optional<U> flatMap(DeferredHolder<?, ?> holder,
            Function<? super T, Optional<U>> mapper) {
        return holder.isBound() ? mapper.apply((T) holder.get()) : Optional.empty();
    }

    /** A supplier that maps the value lazily and caches the result. */
    @SuppressWarnings("unchecked")
    public static <T, U> Supplier<U> lazyMap(DeferredHolder<?, ?> holder, Function<? super T, ? extends U> mapper) {
        // Unlike the other helpers, this reads the holder without checking isBound. A null mapper
        // result is not stored, so the mapper runs again on the next get().
        return new Supplier<>() {
            private U value;

            @Override
            public U get() {
                if (value == null) {
                    value = mapper.apply((T) holder.get());
                }
                return value;
            }
        };
    }

    /**
     * Returns other when the holder is unbound, and never touches the registry in that case.
     */
    @SuppressWarnings("unchecked")
    public static <T> T orElse(DeferredHolder<?, ?> holder, T other) {
        return holder.isBound() ? (T) holder.get() : other;
    }

    @SuppressWarnings("unchecked")
    public static <T> T orElseGet(DeferredHolder<?, ?> holder, Supplier<? extends T> other) {
        return holder.isBound() ? (T) holder.get() : other.get();
    }

    /**
     * The error supplier is only called when the holder is unbound. Its exception is thrown as
     * supplied.
     */
    @SuppressWarnings("unchecked")
    public static <T, X extends Throwable> T orElseThrow(DeferredHolder<?, ?> holder,
            Supplier<? extends X> error) throws X {
        if (holder.isBound()) {
            return (T) holder.get();
        }
        throw error.get();
    }

    /** The holder, as a {@link Holder}, when available. */
    @SuppressWarnings("unchecked")
    public static <T> Optional<Holder<T>> getHolder(DeferredHolder<?, ?> holder) {
        // The same holder object is returned, cast to its value type; nothing is wrapped or
        // copied.
        return holder.isBound() ? Optional.of((DeferredHolder<T, T>) holder) : Optional.empty();
    }
}
