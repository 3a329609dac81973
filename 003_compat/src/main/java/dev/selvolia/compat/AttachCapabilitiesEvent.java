package dev.selvolia.compat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/**
 * Forge-shape event that collects the capability providers attached to one object (an entity,
 * block entity, level, chunk or stack) the first time its capabilities are asked for.
 */
public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AttachCapabilitiesEvent(Class<?> type, Object object) {
        this.object = (T) object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (caps.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate capability key: " + key + " " + provider);
        }
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return caps;
    }

    public Collection<Runnable> getListeners() {
        return listeners;
    }
}
