// Stand-in for Minecraft's PacketFlow, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND, CLIENTBOUND
}
