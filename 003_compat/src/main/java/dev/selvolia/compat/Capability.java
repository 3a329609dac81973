package dev.selvolia.compat;

import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.capabilities.ItemCapability;

/**
 * A Forge-style capability, identified by its name.
 *
 * <p>It may carry modern {@code BlockCapability}/{@code EntityCapability}/{@code ItemCapability}
 * counterparts that lookups fall back to; capabilities created by name alone have none, so
 * consumers only see what legacy providers supply.
 */
public class Capability<T> {
    private final String name;
    /** Modern capability the consumer path lowers to, or null when none exists. */
    final BlockCapability<T, Direction> block;
    final EntityCapability<T, ?> entity;
    final ItemCapability<T, Void> item;

    public Capability(String name) {
        this(name, null, null, null);
    }

    Capability(String name, BlockCapability<T, Direction> block,
            EntityCapability<T, ?> entity, ItemCapability<T, Void> item) {
        this.name = name;
        this.block = block;
        this.entity = entity;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        // Always true, even for capabilities created by name alone with no modern counterpart.
        return true;
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        // Matches by identity, so this relies on CapabilityManager handing out one instance per
        // type name.
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }

    public synchronized Capability<T> addListener(Consumer<Capability<T>> listener) {
        // The listener runs at once on the calling thread, since the capability is already usable.
        listener.accept(this);
        return this;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
