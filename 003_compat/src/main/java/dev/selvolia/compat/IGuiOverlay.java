package dev.selvolia.compat;

import dev.selvolia.compat.forge.client.gui.overlay.ForgeGui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Forge-style {@code IGuiOverlay} bridge -- the historic Forge HUD overlay
 * callback.
 */
@FunctionalInterface
public interface IGuiOverlay {
    /**
     * partialTick is the fraction of the current tick elapsed, used for interpolation. Width and
     * height are the scaled screen size.
     */
    void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight);
}
