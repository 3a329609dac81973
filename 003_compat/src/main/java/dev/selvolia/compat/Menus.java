package dev.selvolia.compat;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;

/**
 * Convenience factories for menu-side container and capability wrappers.
 */
public final class Menus {

    private Menus() {}

    /**
     * Wrap a {@link WorldlyContainer} in one {@link LazyOptional} per given
     * side, each holding a {@link SidedInvWrapper} for that side.
     */
    public static LazyOptional<IItemHandlerModifiable>[] createSided(final WorldlyContainer inv, final Direction... sides) {
        // Unchecked generic array creation, because Java cannot instantiate a parameterized array
        // directly. The array has one slot per side in argument order, and it is empty when no
        // sides are given.
        final LazyOptional<IItemHandlerModifiable>[] out = new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            // Each handler is created eagerly and captured in its own final local, so every lambda
            // returns its own side's wrapper.
            final IItemHandlerModifiable handler = new SidedInvWrapper(inv, sides[i]);
            out[i] = LazyOptional.of(() -> handler);
        }
        return out;
    }

    /**
     * Counterpart of {@link #createSided} that builds
     * {@link LazyOptional}s instead.
     * Same behaviour as {@link #createSided}.
     */
    public static LazyOptional<IItemHandlerModifiable>[] createSidedForge(final WorldlyContainer inv, final Direction... sides) {
        final LazyOptional<IItemHandlerModifiable>[] out =
                new LazyOptional[sides.length];
        for (int i = 0; i < sides.length; i++) {
            // Same per-side capture as createSided, so element i always wraps sides[i].
            final IItemHandlerModifiable handler = new SidedInvWrapper(inv, sides[i]);
            out[i] = LazyOptional.of(() -> handler);
        }
        return out;
    }
}
