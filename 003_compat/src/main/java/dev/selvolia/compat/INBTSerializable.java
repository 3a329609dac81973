package dev.selvolia.compat;

import net.minecraft.nbt.Tag;

/**
 * Forge-shape {@code INBTSerializable} interface.
 *
 * @param <T> the NBT element type ({@link net.minecraft.nbt.CompoundTag},
 *            {@link net.minecraft.nbt.ListTag}, or {@link net.minecraft.nbt.Tag}).
 */
public interface INBTSerializable<T extends Tag> {
    /**
     * Returns the persisted form; deserializeNBT should accept what this produces.
     */
    T serializeNBT();
    void deserializeNBT(T nbt);
}
