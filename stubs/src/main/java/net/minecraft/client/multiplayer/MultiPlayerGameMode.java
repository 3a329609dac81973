// Stand-in for Minecraft's MultiPlayerGameMode, written from this project's calls (not the maker's code).
package net.minecraft.client.multiplayer;

public class MultiPlayerGameMode {
}
