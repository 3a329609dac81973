/*
 * A mod-bus event that offers overlay registration above everything, below everything, or relative
 * to an id. Each register method discards its arguments, so no overlay is added through this
 * event.
 */
package dev.selvolia.compat;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Stand-in for Forge's `RegisterGuiOverlaysEvent`; the register calls do nothing. */
public class RegisterGuiOverlaysEvent extends Event
        implements IModBusEvent {

    public void registerAboveAll(String key, IGuiOverlay overlay) {
    }

    public void registerBelowAll(String key, IGuiOverlay overlay) {
    }

    public void registerAbove(ResourceLocation id, String key, IGuiOverlay overlay) {
    }

    public void registerBelow(ResourceLocation id, String key, IGuiOverlay overlay) {
    }
}
