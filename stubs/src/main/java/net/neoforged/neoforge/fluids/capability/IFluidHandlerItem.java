// Stand-in for NeoForge/FML's IFluidHandlerItem, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.fluids.capability;

// Fluid tanks held in an item; only named as a capability type here.
public interface IFluidHandlerItem extends IFluidHandler {
}
