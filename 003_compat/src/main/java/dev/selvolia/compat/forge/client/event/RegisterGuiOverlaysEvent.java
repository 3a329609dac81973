package dev.selvolia.compat.forge.client.event;

import dev.selvolia.compat.forge.client.gui.overlay.ForgeGui;
import dev.selvolia.compat.forge.client.gui.overlay.IGuiOverlay;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Compatibility facade for Forge's {@code RegisterGuiOverlaysEvent} on the mod event bus.
 * Forge uses this to register custom {@link IGuiOverlay} renderers into the GUI layer system.
 *
 * <p>This class wraps {@link RegisterGuiLayersEvent} while exposing the same
 * registration API that Forge mods expect. The conversion from {@link IGuiOverlay} to
 * {@link LayeredDraw.Layer} happens here so mods never touch NeoForge types.
 */
public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {

    private final RegisterGuiLayersEvent backingEvent;

    /**
     * Creates a new facade event wrapping the provided NeoForge event.
     * Called internally by {@link #init()} when forwarding the mod bus event.
     */
    public RegisterGuiOverlaysEvent(RegisterGuiLayersEvent backingEvent) {
        this.backingEvent = backingEvent;
    }

    /**
     * Register a custom overlay to render above all other GUI layers.
     *
     * @param id Forge-style identifier (e.g. "my_overlay"); resolved to a ResourceLocation
     *           with the mod's namespace
     * @param overlay The overlay renderer
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // A facade built with a null backing event drops every registration silently instead of
        // throwing.
        if (backingEvent != null) backingEvent.registerAboveAll(resolveId(id), wrap(overlay));
    }

    /**
     * Register a custom overlay to render below all other GUI layers.
     *
     * @param id Forge-style identifier (e.g. "my_overlay"); resolved to a ResourceLocation
     *           with the mod's namespace
     * @param overlay The overlay renderer
     */
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        if (backingEvent != null) backingEvent.registerBelowAll(resolveId(id), wrap(overlay));
    }

    /**
     * Register a custom overlay positioned immediately above a named layer.
     *
     * @param other Existing layer ResourceLocation to register above
     * @param id Forge-style identifier for the new layer (e.g. "my_overlay")
     * @param overlay The overlay renderer
     */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        if (backingEvent != null) backingEvent.registerAbove(other, resolveId(id), wrap(overlay));
    }

    /**
     * Register a custom overlay positioned immediately below a named layer.
     *
     * @param other Existing layer ResourceLocation to register below
     * @param id Forge-style identifier for the new layer (e.g. "my_overlay")
     * @param overlay The overlay renderer
     */
    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        if (backingEvent != null) backingEvent.registerBelow(other, resolveId(id), wrap(overlay));
    }

    private static LayeredDraw.Layer wrap(IGuiOverlay overlay) {
        // Everything here is looked up per frame, so the overlay always sees the current GUI and
        // window size.
        return (guiGraphics, deltaTracker) -> {
            var mc = Minecraft.getInstance();
            var forgeGui = ForgeGui.of(mc.gui);
            int w = mc.getWindow().getGuiScaledWidth();
            int h = mc.getWindow().getGuiScaledHeight();
            // Passing false asks for the partial tick even while the game is paused.
            float pt = deltaTracker.getGameTimeDeltaPartialTick(false);
            overlay.render(forgeGui, guiGraphics, pt, w, h);
            // Runs after render so changes the overlay made on the ForgeGui wrapper are written
            // back to the real GUI.
            forgeGui.syncTo(mc.gui);
        };
    }

    /**
     * Converts a Forge-style overlay id (e.g. "my_overlay") to a ResourceLocation.
     * If the name already contains a namespace ("ns:path"), it is used as-is.
     * Otherwise the active mod's ID is used as the namespace.
     */
    private static ResourceLocation resolveId(String path) {
        // Only the no-namespace path is lowercased; an "ns:path" id must already be valid or parse
        // throws.
        if (path.contains(":")) return ResourceLocation.parse(path);
        // Falls back to "unknown" when there is no active mod container or the lookup throws, e.g.
        // "bar" outside loading becomes unknown:bar.
        String modId = "unknown";
        try {
            var container = ModLoadingContext.get().getActiveContainer();
            if (container != null && container.getModId() != null) modId = container.getModId();
        } catch (Throwable ignored) {}
        return ResourceLocation.fromNamespaceAndPath(modId, path.toLowerCase(Locale.ROOT));
    }

    // ---- Static init: forward NeoForge's event to all mod buses ----

    private static boolean initialized = false;

    static {
        init();
    }

    /**
     * Initializes the event forwarder, subscribing to {@link RegisterGuiLayersEvent} on all
     * mod event buses and posting the facade to them. Called as part of class init and from
     * Bootstrap.init; only the first call subscribes.
     */
    public static synchronized void init() {
        if (initialized) return;
        // Set before subscribing, so a failure below is not retried by a later call.
        initialized = true;

        try {
            ModList modList = ModList.get();
            if (modList != null) {
                // One listener per mod bus; each posts the facade only on its own bus, so a mod
                // sees it once per NeoForge event.
                modList.forEachModContainer((modId, container) -> {
                    try {
                        container.getEventBus().addListener(
                                RegisterGuiLayersEvent.class,
                                neoEvent -> {
                                    // A fresh facade per mod, all sharing the same backing event
                                    // and so adding to the same layer list.
                                    var compatEvent = new RegisterGuiOverlaysEvent(neoEvent);
                                    container.getEventBus().post(compatEvent);
                                }
                        );
                    } catch (Throwable ignored) {}
                });
            }
        } catch (Throwable ignored) {}
    }
}
