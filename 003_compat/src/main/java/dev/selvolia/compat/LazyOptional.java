/*
 * Wraps a supplier whose result is fetched on the first isPresent, orElse or ifPresent call and
 * cached afterwards; a null result counts as absent.
 */
package dev.selvolia.compat;

import java.util.function.Supplier;

/**
 * Forge-shape {@code LazyOptional}: a capability value that is produced on first use by its
 * supplier and then kept. An empty one has no supplier.
 */
public final class LazyOptional<T> {
    /**
     * One shared instance with a null supplier; empty() casts it to any element type.
     */
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    /**
     * Set after the first supplier call, so the supplier runs at most once even when it returns
     * null.
     */
    private boolean resolved;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        // A null supplier gives the shared empty instance instead of a new one.
        return supplier == null ? empty() : new LazyOptional<>(supplier::get);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        // Unchecked: nothing tests that the value really is an X.
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        // With a null supplier this never resolves and value stays null.
        if (!resolved && supplier != null) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public T orElse(T other) {
        T v = resolve();
        return v != null ? v : other;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = resolve();
        if (v != null) {
            consumer.accept(v);
        }
    }
}
