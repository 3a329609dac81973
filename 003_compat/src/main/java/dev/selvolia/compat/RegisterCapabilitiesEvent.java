package dev.selvolia.compat;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Stand-in for the old mod-bus {@code RegisterCapabilitiesEvent}. {@code register} does nothing. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    /**
     * Does nothing, so a registration call here registers no capability.
     */
    public <T> void register(Class<T> type) {
    }
}
