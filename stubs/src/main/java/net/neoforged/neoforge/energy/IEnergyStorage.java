// Stand-in for NeoForge/FML's IEnergyStorage, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.energy;

// Capability interface for energy buffers; only named as a capability type here.
public interface IEnergyStorage {
}
