package dev.selvolia.compat;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforgespi.language.IModInfo;

/** Forge-style config screen handler bridge. */
public final class ConfigScreenHandler {

    private ConfigScreenHandler() { }

    /** Holds the function that builds a config screen from the parent screen. */
    public static class ConfigScreenFactory {
        private final BiFunction<Minecraft, Screen, Screen> screenFunction;

        public ConfigScreenFactory(final BiFunction<Minecraft, Screen, Screen> screenFunction) {
            this.screenFunction = screenFunction;
        }

        public BiFunction<Minecraft, Screen, Screen> getScreenFunction() {
            return this.screenFunction;
        }
    }

    /**
     * Look up a config-screen factory for the given mod info. Anything that
     * is not an {@link IModInfo} yields an empty Optional.
     */
    public static Optional<?> getScreenFactoryFor(final Object container) {
        // Pattern match lets callers pass an untyped container; a null or non-IModInfo argument
        // falls to the empty result.
        if (container instanceof IModInfo modInfo) {
            return getScreenFactoryFor(modInfo);
        }
        return Optional.empty();
    }

    /**
     * Delegates to the client-side handler in the forge package; the result type is left as a
     * wildcard Optional.
     */
    public static Optional<?> getScreenFactoryFor(final IModInfo modInfo) {
        return dev.selvolia.compat.forge.client.ConfigScreenHandler.getScreenFactoryFor(modInfo);
    }
}
