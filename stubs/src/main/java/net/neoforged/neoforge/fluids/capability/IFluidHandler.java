// Stand-in for NeoForge/FML's IFluidHandler, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.fluids.capability;

// Capability interface for fluid tanks; only named as a capability type here.
public interface IFluidHandler {
}
