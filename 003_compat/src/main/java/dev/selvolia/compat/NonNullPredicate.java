package dev.selvolia.compat;

/** Stand-in for Forge's `NonNullPredicate`. */
@FunctionalInterface
public interface NonNullPredicate<T> {
    /**
     * Nothing here checks the argument for null; the name is the only contract.
     */
    boolean test(T t);
}
