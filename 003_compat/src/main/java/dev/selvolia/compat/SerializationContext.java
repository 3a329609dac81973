package dev.selvolia.compat;

/** Stand-in for `SerializationContext`, with a shared {@code INSTANCE}. */
public class SerializationContext {
    /**
     * One shared instance; the class has no state.
     */
    public static final SerializationContext INSTANCE = new SerializationContext();
}
