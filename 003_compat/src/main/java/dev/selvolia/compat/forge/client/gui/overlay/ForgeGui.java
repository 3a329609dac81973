package dev.selvolia.compat.forge.client.gui.overlay;

import net.minecraft.client.gui.Gui;

/**
 * Forge-shape wrapper of the in-game GUI handed to an overlay; the overlay draws through the
 * {@code GuiGraphics} it is given, so the wrapper only carries the GUI it was made from.
 */
public class ForgeGui {
    private final Gui gui;

    private ForgeGui(Gui gui) {
        this.gui = gui;
    }

    public static ForgeGui of(Gui gui) {
        return new ForgeGui(gui);
    }

    /** Writes the wrapper's state back to {@code target}; it keeps none of its own. */
    public void syncTo(Gui target) {
    }
}
