package dev.selvolia.compat;

/** Stand-in for Forge's `NonNullFunction`. */
@FunctionalInterface
public interface NonNullFunction<T, R> {
    /**
     * Nothing here checks the argument or result for null; the name is the only contract.
     */
    R apply(T t);
}
