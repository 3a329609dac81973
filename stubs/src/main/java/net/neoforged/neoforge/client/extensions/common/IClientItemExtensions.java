// Stand-in for NeoForge/FML's IClientItemExtensions, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.extensions.common;

public interface IClientItemExtensions {
}
