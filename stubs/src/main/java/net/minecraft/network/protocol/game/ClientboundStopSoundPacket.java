// Stand-in for Minecraft's ClientboundStopSoundPacket, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

// Stops the named sound in the given source; a null name or source means all.
public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }

    public ResourceLocation getName() { return name; }
    public SoundSource getSource() { return source; }

    @Override
    public String toString() { return "stop sound " + (name == null ? "*" : name) + (source == null ? "" : " " + source.name().toLowerCase(java.util.Locale.ROOT)); }
}
