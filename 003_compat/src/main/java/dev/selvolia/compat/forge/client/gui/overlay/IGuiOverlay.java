package dev.selvolia.compat.forge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A custom GUI overlay that can be registered with {@link dev.selvolia.compat.forge.client.event.RegisterGuiOverlaysEvent}.
 * Registered overlays are wrapped into NeoForge GUI layers, and each render call reaches
 * this Forge-style interface with the {@link ForgeGui} and {@link GuiGraphics} for rendering.
 *
 * <p>Used as a lambda or method reference:
 * <pre>{@code
 * event.registerAboveAll("my_overlay",
 *     (ForgeGui gui, GuiGraphics graphics, float partial, int w, int h) -> {
 *         MyOverlay.render(graphics, w, h);
 *     });
 * }</pre>
 */
@FunctionalInterface
public interface IGuiOverlay {
    /**
     * Renders this overlay. Called once per frame during GUI rendering.
     *
     * @param gui The ForgeGui state
     * @param guiGraphics The graphics context to draw with
     * @param partialTick Interpolation between game ticks (0.0 to 1.0)
     * @param screenWidth Scaled GUI width in logical pixels
     * @param screenHeight Scaled GUI height in logical pixels
     */
    void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight);
}
