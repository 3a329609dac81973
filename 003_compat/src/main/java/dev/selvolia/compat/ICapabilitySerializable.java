package dev.selvolia.compat;

import net.minecraft.nbt.Tag;

/**
 * Combined capability provider and NBT serializer.
 *
 * <p>The holder's
 * {@link #getCapability(dev.selvolia.compat.Capability, net.minecraft.core.Direction)}
 * exposes the live handler; {@link #serializeNBT()} produces the persisted
 * form and {@link #deserializeNBT(Tag)} restores it. The generic {@code T}
 * pins the serialized tag type.
 */
public interface ICapabilitySerializable<T extends Tag> extends ICapabilityProvider, INBTSerializable<T> {
}
