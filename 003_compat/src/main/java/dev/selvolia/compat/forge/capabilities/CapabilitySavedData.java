/*
 * Stores level-wide capability state in the level's saved-data storage. On load the raw tag waits
 * in loaded until CapabilityRuntime.sync links a container and deserializes it. From then on save
 * writes the container's current state, or the loaded tag if no container was ever linked.
 */
package dev.selvolia.compat.forge.capabilities;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

final class CapabilitySavedData extends SavedData {
    static final String NAME = "selvolia_forge_capabilities";
    static final SavedData.Factory<CapabilitySavedData> FACTORY = new SavedData.Factory<>(
            CapabilitySavedData::new, CapabilitySavedData::load);

    CompoundTag loaded;
    CapabilityContainer container;

    private static CapabilitySavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        CapabilitySavedData data = new CapabilitySavedData();
        data.loaded = tag;
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag current = container != null ? container.serialize() : loaded;
        if (current != null) {
            tag.merge(current);
        }
        return tag;
    }

    @Override
    public boolean isDirty() {
        // Always reporting dirty makes the level save this data on every save pass.
        return true;
    }
}
