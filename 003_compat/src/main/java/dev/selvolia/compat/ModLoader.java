package dev.selvolia.compat;

import java.util.function.Function;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Minimal shim around Forge's `ModLoader` lifecycle entry points, forwarding
 * to NeoForge's `ModLoader`.
 */
public class ModLoader {

    private static final ModLoader INSTANCE = new ModLoader();

    public static ModLoader get() {
        return INSTANCE;
    }

    /**
     * The type parameter T is unused; any Event is forwarded unchecked to the NeoForge loader.
     */
    public <T extends Event & IModBusEvent> void postEvent(final Event event) {
        net.neoforged.fml.ModLoader.postEvent(event);
    }

    /**
     * Forwards to NeoForge, which posts the event wrapped per container in mod order.
     */
    public <T extends Event & IModBusEvent> void postEventWrapContainerInModOrder(final Event event) {
        net.neoforged.fml.ModLoader.postEventWrapContainerInModOrder(event);
    }

    /**
     * Iterate every mod container and post the per-container {@link Event}
     * produced by {@code generator} on that container's event bus.
     */
    public void runEventGenerator(final Function<ModContainer, ? extends Event> generator) {
        // Containers without an event bus, or for which no event is produced, are skipped.
        ModList.get().forEachModContainer((id, container) -> {
            // The generator runs once for every container, even one with no event bus.
            final Event event = generator.apply(container);
            // A null event, or a container without a bus, is skipped silently rather than failing.
            if (event != null && container.getEventBus() != null) {
                container.getEventBus().post(event);
            }
        });
    }

    /**
     * The loading state counts as valid exactly when the NeoForge loader reports no errors.
     */
    public static boolean isLoadingStateValid() {
        return !net.neoforged.fml.ModLoader.hasErrors();
    }

    public static boolean hasErrors() {
        return net.neoforged.fml.ModLoader.hasErrors();
    }
}
