package dev.selvolia.compat;

import net.minecraft.core.Direction;

/**
 * Forge-shape {@code ICapabilityProvider} interface.
 * Lets an object expose a capability of type {@code T} keyed by a
 * {@link Capability}.
 */
public interface ICapabilityProvider {
    /** Look up a capability, optionally for a given side. */
    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction dir);

    /** Variant used when the source has no notion of a facing direction. */
    default <T> LazyOptional<T> getCapability(Capability<T> cap) {
        // A null direction is passed, so implementations must accept null as meaning no side.
        return getCapability(cap, null);
    }
}
