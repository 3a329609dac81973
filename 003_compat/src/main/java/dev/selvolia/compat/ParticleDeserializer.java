package dev.selvolia.compat;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** Stand-in for the old `ParticleOptions.Deserializer<T>`. */
public interface ParticleDeserializer<T extends ParticleOptions> {
    /** Parse the particle's options from the command string that follows the particle id. */
    T fromCommand(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

    /** Read the particle's options from the packet buffer. */
    T fromNetwork(ParticleType<T> type, FriendlyByteBuf buffer);
}
