// Stand-in for Minecraft's DataComponentMap, written from this project's calls (not the maker's code).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A mutable map from component type to value, unlike Minecraft's DataComponentMap, which is an
 * immutable interface. Here set and remove change the map in place, and only EMPTY refuses
 * changes.
 */
public class DataComponentMap {
    // Shared and never changed.
    public static final DataComponentMap EMPTY = new DataComponentMap();
    final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    public DataComponentMap() {}

    public DataComponentMap(DataComponentMap other) { values.putAll(other.values); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    // Stores the value (null removes it) and returns the previous one.
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) throw new UnsupportedOperationException("DataComponentMap.EMPTY is immutable");
        return (T) (value == null ? values.remove(type) : values.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        if (this == EMPTY) throw new UnsupportedOperationException("DataComponentMap.EMPTY is immutable");
        return (T) values.remove(type);
    }

    public Set<DataComponentType<?>> keySet() { return values.keySet(); }

    public int size() { return values.size(); }

    public boolean isEmpty() { return values.isEmpty(); }

    public boolean equals(Object o) { return o instanceof DataComponentMap m && values.equals(m.values); }

    public int hashCode() { return values.hashCode(); }

    public String toString() { return values.toString(); }
}
