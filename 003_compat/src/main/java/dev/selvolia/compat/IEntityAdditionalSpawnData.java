package dev.selvolia.compat;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Lets an entity append extra payload to its spawn packet.
 */
public interface IEntityAdditionalSpawnData {
    /** Encode the additional spawn data to the spawn packet buffer. */
    public void writeSpawnData(FriendlyByteBuf buffer);

    /** Decode the additional spawn data from the spawn packet buffer. */
    public void readSpawnData(FriendlyByteBuf additionalData);
}
