// Stand-in for NeoForge/FML's IExtensionPoint, written from this project's calls (not the maker's code).
package net.neoforged.fml;

public interface IExtensionPoint {
}
