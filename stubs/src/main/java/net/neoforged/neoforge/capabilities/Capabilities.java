// Stand-in for NeoForge/FML's Capabilities, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Names here are bare strings; NeoForge names each by a resource location in its own namespace and
 * builds it through a create factory.
 */
public class Capabilities {
    public static class EnergyStorage {
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>("energy");
        public static final EntityCapability<IEnergyStorage, Direction> ENTITY = new EntityCapability<>("energy");
        public static final ItemCapability<IEnergyStorage, Void> ITEM = new ItemCapability<>("energy");
    }
    public static class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = new BlockCapability<>("fluid_handler");
        public static final EntityCapability<IFluidHandler, Direction> ENTITY = new EntityCapability<>("fluid_handler");
        public static final ItemCapability<IFluidHandlerItem, Void> ITEM = new ItemCapability<>("fluid_handler");
    }
    public static class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>("item_handler");
        public static final EntityCapability<IItemHandler, Void> ENTITY = new EntityCapability<>("item_handler");
        public static final EntityCapability<IItemHandler, Direction> ENTITY_AUTOMATION = new EntityCapability<>("item_handler_automation");
        public static final ItemCapability<IItemHandler, Void> ITEM = new ItemCapability<>("item_handler");
    }
}
