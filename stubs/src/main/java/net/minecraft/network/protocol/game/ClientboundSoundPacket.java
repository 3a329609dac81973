// Stand-in for Minecraft's ClientboundSoundPacket, written for this project's host (not the maker's code).
package net.minecraft.network.protocol.game;

import java.util.Locale;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

// Plays a sound to one client at a position.
public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch)
        implements Packet<ClientGamePacketListener> {
    @Override
    public String toString() { return "sound " + sound.getLocation() + " " + source.name().toLowerCase(Locale.ROOT); }
}
