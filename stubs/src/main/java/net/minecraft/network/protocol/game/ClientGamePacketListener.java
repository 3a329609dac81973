// Stand-in for Minecraft's ClientGamePacketListener, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
