/*
 * Holds the capability providers attached to one target object and answers queries by asking each
 * provider in attach order. It is built once from a finished AttachCapabilitiesEvent. After that
 * the provider map, the serializable subset and the listener list stay fixed for the container's
 * life. Providers that are also NBT serializable are saved and loaded as children of one compound
 * tag. invalidate runs the listeners that the event collected.
 */
package dev.selvolia.compat.forge.capabilities;

import dev.selvolia.compat.Capability;
import dev.selvolia.compat.ICapabilityProvider;
import dev.selvolia.compat.INBTSerializable;
import dev.selvolia.compat.LazyOptional;
import dev.selvolia.compat.AttachCapabilitiesEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

final class CapabilityContainer {
    /**
     * Copying into a LinkedHashMap keeps the event's insertion order, and that order decides which
     * provider wins in getCapability.
     */
    private final Map<ResourceLocation, ICapabilityProvider> providers;
    /**
     * Keyed by ResourceLocation.toString(), so a provider attached as example:energy is stored
     * under the child key "example:energy" in the serialized compound.
     */
    private final Map<String, INBTSerializable<Tag>> serializable = new LinkedHashMap<>();
    private final List<Runnable> invalidationListeners;

    CapabilityContainer(AttachCapabilitiesEvent<?> event) {
        this.providers = new LinkedHashMap<>(event.getCapabilities());
        this.invalidationListeners = List.copyOf(event.getListeners());
        this.providers.forEach((key, provider) -> {
            // Only providers that implement INBTSerializable take part in saving; the rest are
            // query-only.
            if (provider instanceof INBTSerializable<?> s) {
                serializable.put(key.toString(), (INBTSerializable<Tag>) s);
            }
        });
    }

    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The first provider whose result is present wins, so later providers are never asked once
        // one answers.
        for (ICapabilityProvider provider : providers.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            // A null result is treated as a broken provider contract, not as absent, and aborts
            // the whole query.
            if (found == null) {
                throw new IllegalStateException(provider.getClass()
                        + " returned null from getCapability, return LazyOptional.empty() instead");
            }
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    boolean hasSerializable() {
        return !serializable.isEmpty();
    }

    CompoundTag serialize() {
        CompoundTag out = new CompoundTag();
        serializable.forEach((key, s) -> out.put(key, s.serializeNBT()));
        return out;
    }

    void deserialize(CompoundTag in) {
        serializable.forEach((key, s) -> {
            // A key missing from the tag leaves that provider's current state alone, and tag keys
            // with no matching provider are ignored.
            if (in.contains(key)) {
                s.deserializeNBT(in.get(key));
            }
        });
    }

    void invalidate() {
        invalidationListeners.forEach(Runnable::run);
    }
}
