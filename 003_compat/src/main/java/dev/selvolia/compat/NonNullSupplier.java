package dev.selvolia.compat;

/** Stand-in for Forge's `NonNullSupplier`. */
@FunctionalInterface
public interface NonNullSupplier<T> {
    /**
     * Nothing here checks the result for null; the name is the only contract.
     */
    T get();
}
