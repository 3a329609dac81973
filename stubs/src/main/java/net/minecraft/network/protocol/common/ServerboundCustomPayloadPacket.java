// Stand-in for Minecraft's ServerboundCustomPayloadPacket, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

// Listener type left open: there is no server-side listener type here.
public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<Object> {
}
