package dev.selvolia.compat;

import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Mirrors the historic Forge {@code ForgeCapabilities} holder. Constants
 * forward to NeoForge {@link net.neoforged.neoforge.capabilities.Capabilities}
 * entries for blocks, entities and items; a {@code null} entry means the
 * capability has no counterpart for that kind of target.
 */
public class ForgeCapabilities {

    /**
     * Constructor arguments are in order: interface name, block, entity, item capability.
     */
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>(
            "net.neoforged.neoforge.energy.IEnergyStorage",
            Capabilities.EnergyStorage.BLOCK,
            Capabilities.EnergyStorage.ENTITY,
            Capabilities.EnergyStorage.ITEM);

    /**
     * No item entry, since item fluid access is exposed through FLUID_HANDLER_ITEM instead.
     */
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>(
            "net.neoforged.neoforge.fluids.capability.IFluidHandler",
            Capabilities.FluidHandler.BLOCK,
            Capabilities.FluidHandler.ENTITY,
            null);

    /**
     * Only the item slot is set; block and entity lookups have no counterpart for this interface.
     */
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM = new Capability<>(
            "net.neoforged.neoforge.fluids.capability.IFluidHandlerItem",
            null,
            null,
            Capabilities.FluidHandler.ITEM);

    /**
     * Item handlers are available for all three target kinds.
     */
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>(
            "net.neoforged.neoforge.items.IItemHandler",
            Capabilities.ItemHandler.BLOCK,
            Capabilities.ItemHandler.ENTITY,
            Capabilities.ItemHandler.ITEM);
}
