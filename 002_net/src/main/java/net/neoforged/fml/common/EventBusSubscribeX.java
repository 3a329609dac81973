// Stand-in for NeoForge/FML's EventBusSubscribeX, written from this project's calls (not the maker's code).
package net.neoforged.fml.common;

public @interface EventBusSubscribeX {
}
