// Stand-in for NeoForge/FML's IShearable, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common;

public interface IShearable {
}
