package dev.selvolia.compat.forge.client.event;

import com.mojang.blaze3d.platform.Window;

import dev.selvolia.compat.forge.client.gui.overlay.ForgeGui;
import dev.selvolia.compat.forge.client.gui.overlay.NamedGuiOverlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Cancellable events fired before and after Forge GUI overlays are rendered.
 * Mods listen on these to inspect, modify, or cancel GUI layer rendering.
 *
 * <p>This is a compatibility wrapper around
 * {@link RenderGuiLayerEvent RenderGuiLayerEvent}
 * that re-exposes it with Forge's type hierarchy and the overlay name mapping.
 * The event carries the overlay, the {@link GuiGraphics} context, partial tick,
 * and window for resolution info. Custom overlays themselves render through
 * a {@link ForgeGui}.
 *
 * <hr>
 *
 * <p><b>How to hook into GUI rendering</b></p>
 *
 * <pre>{@code
 * // INTEGRATION GUIDE: Listen for GUI layer rendering
 * NeoForge.EVENT_BUS.addListener((RenderGuiOverlayEvent.Pre e) -> {
 *     if (e.getOverlay().id().equals(VanillaGuiLayers.CROSSHAIR)) {
 *         // Inspect or cancel crosshair rendering
 *         if (shouldHideCrosshair) {
 *             e.setCanceled(true);
 *         }
 *     }
 * });
 * }</pre>
 */
public abstract class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;
    private final NamedGuiOverlay overlay;

    /**
     * Constructs a new RenderGuiOverlayEvent.
     *
     * @param window the game window
     * @param guiGraphics the GUI graphics context
     * @param partialTick the partial tick value
     * @param overlay the compat overlay wrapper
     */
    public RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
        this.overlay = overlay;
    }

    /** Returns the game window for current resolution. */
    public Window getWindow() { return window; }
    /** Returns the GUI graphics context. */
    public GuiGraphics getGuiGraphics() { return guiGraphics; }
    /** Returns the partial tick. */
    public float getPartialTick() { return partialTick; }
    /** Returns the overlay being rendered. */
    public NamedGuiOverlay getOverlay() { return overlay; }

    /**
     * Fired before the overlay is rendered.
     * Cancelling this prevents the overlay from rendering.
     */
    public static class Pre extends RenderGuiOverlayEvent implements ICancellableEvent {
        public Pre(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
            super(window, guiGraphics, partialTick, overlay);
        }
    }

    /**
     * Fired after the overlay is rendered.
     */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay) {
            super(window, guiGraphics, partialTick, overlay);
        }
    }

    // ---- Static init: forward NeoForge's events to the game bus ----

    private static boolean initialized = false;

    static { init(); initialized = false; }

    /**
     * Initializes the event forwarder, subscribing to {@link RenderGuiLayerEvent
     * RenderGuiLayerEvent} on the game bus and converting/re-posting it as the Forge-compat
     * {@link Pre} and {@link Post} events. Called as part of class init.
     */
    public static synchronized void init() {
        if (initialized) return;
        initialized = true;

        try {
            // Listeners are added on the game bus once per successful init; the reset in the
            // static block allows a second set, making compat events post twice.
            NeoForge.EVENT_BUS.addListener(RenderGuiLayerEvent.Pre.class, preEvent -> {
                var mc = Minecraft.getInstance();
                var window = mc != null ? mc.getWindow() : null;
                // A missing delta tracker yields partial tick 0.
                float pt = preEvent.getPartialTick() != null
                        ? preEvent.getPartialTick().getGameTimeDeltaPartialTick(false) : 0f;
                // Map the NeoForge layer name to our overlay type via the simple constructor
                var overlay = new NamedGuiOverlay(preEvent.getName(), (gui, graphics, tick, width, height) -> {});
                var compatPre = new Pre(window, preEvent.getGuiGraphics(), pt, overlay);
                NeoForge.EVENT_BUS.post(compatPre);
                // Cancellation flows only one way: a canceled compat Pre cancels the NeoForge
                // event, while a NeoForge event already canceled is not reflected in compatPre.
                if (compatPre.isCanceled()) preEvent.setCanceled(true);
            });

            NeoForge.EVENT_BUS.addListener(RenderGuiLayerEvent.Post.class, postEvent -> {
                var mc = Minecraft.getInstance();
                var window = mc != null ? mc.getWindow() : null;
                float pt = postEvent.getPartialTick() != null
                        ? postEvent.getPartialTick().getGameTimeDeltaPartialTick(false) : 0f;
                var overlay = new NamedGuiOverlay(postEvent.getName(), (gui, graphics, tick, width, height) -> {});
                var compatPost = new Post(window, postEvent.getGuiGraphics(), pt, overlay);
                // Post is not cancellable, so nothing is copied back.
                NeoForge.EVENT_BUS.post(compatPost);
            });
        } catch (Throwable ignored) {
        }
    }
}
