// Stand-in for Minecraft's DimensionDataStorage, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// In-memory: saved tags by name (what save() writes and get() loads from) plus the live data objects.
public class DimensionDataStorage {
    public final Map<String, CompoundTag> tags = new HashMap<>();
    private final Map<String, SavedData> cache = new HashMap<>();
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(HolderLookup.Provider registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null && tags.containsKey(name)) {
            data = factory.deserializer().apply(tags.get(name), registries);
            if (data != null) cache.put(name, data);
        }
        return (T) data;
    }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) { data = factory.constructor().get(); set(name, data); }
        return data;
    }

    public void set(String name, SavedData data) { cache.put(name, data); }

    public void save() {
        cache.forEach((name, data) -> { if (data.isDirty()) { tags.put(name, data.save(new CompoundTag(), registries)); data.setDirty(false); } });
    }
}
