// Stand-in for NeoForge/FML's LogicalSide, written from this project's calls (not the maker's code).
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
