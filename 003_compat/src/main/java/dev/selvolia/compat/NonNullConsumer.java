package dev.selvolia.compat;

/** Stand-in for Forge's `NonNullConsumer`. */
@FunctionalInterface
public interface NonNullConsumer<T> {
    /**
     * Nothing here checks that t is non-null; the name is the only contract.
     */
    void accept(T t);
}
