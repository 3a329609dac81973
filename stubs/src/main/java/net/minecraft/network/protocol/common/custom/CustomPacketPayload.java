// Stand-in for Minecraft's CustomPacketPayload, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    default ClientboundCustomPayloadPacket toVanillaClientbound() { return new ClientboundCustomPayloadPacket(this); }
    default ServerboundCustomPayloadPacket toVanillaServerbound() { return new ServerboundCustomPayloadPacket(this); }

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
