package dev.selvolia.compat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves capability tokens to {@link Capability} instances.
 *
 * <p>Reuses one {@link Capability} per type name, so every token for the same type yields the
 * same capability.
 */
public enum CapabilityManager {
    INSTANCE;

    private static final Map<String, Capability<?>> BY_NAME = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        // Keyed by raw type name: tokens for Foo<A> and Foo<B> share one capability.
        return (Capability<T>) BY_NAME.computeIfAbsent(token.getType(), Capability::new);
    }
}
