// Stand-in for Minecraft's Packet, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol;

// A message to the listener type T; packets here only carry their data.
public interface Packet<T> {
}
