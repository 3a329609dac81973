// Stand-in for Minecraft's SynchedEntityData, written from this project's calls (not the maker's code).
package net.minecraft.network.syncher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;

// The synced data slots of one entity, indexed by accessor id.
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Object entity;
    private final DataItem<?>[] itemsById;

    SynchedEntityData(Object entity, DataItem<?>[] itemsById) {
        this.entity = entity;
        this.itemsById = itemsById;
    }

    // Ids continue after the last one defined by the class or its nearest superclass that defined any.
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int id = 0;
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                Integer last = LAST_ID.get(c);
                if (last != null) {
                    id = last + 1;
                    break;
                }
            }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big: " + id);
            LAST_ID.put(owner, id);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<?> item = accessor.id() < itemsById.length ? itemsById[accessor.id()] : null;
        if (item == null) throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + entity);
        return (DataItem<T>) item;
    }
    public <T> T get(EntityDataAccessor<T> accessor) { return item(accessor).value; }
    /**
     * This only stores the value, while the game's set marks the item dirty and notifies the
     * entity when the value changes.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) { item(accessor).value = value; }

    public static class Builder {
        private final Object entity;
        private final DataItem<?>[] itemsById = new DataItem<?>[255];

        public Builder(Object entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (itemsById[accessor.id()] != null) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            itemsById[accessor.id()] = new DataItem<>(accessor, value);
            return this;
        }
        public SynchedEntityData build() {
            // Trailing empty slots are cut and gaps are allowed here, while the game's builder
            // sizes the array by the class's last id and throws when any slot is left undefined.
            int n = itemsById.length;
            while (n > 0 && itemsById[n - 1] == null) n--;
            return new SynchedEntityData(entity, Arrays.copyOf(itemsById, n));
        }
    }

    public static class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        public EntityDataAccessor<T> getAccessor() { return accessor; }
        public T getValue() { return value; }
    }

    // One slot's value as sent over the network: id byte, serializer id (VarInt), then the value.
    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public void write(RegistryFriendlyByteBuf buf) {
            buf.writeByte(id);
            buf.writeVarInt(EntityDataSerializers.idOf(serializer));
            serializer.codec().encode(buf, value);
        }
        // Reads what follows the id byte (already read by the caller).
        public static DataValue<?> read(RegistryFriendlyByteBuf buf, int id) { return read(buf, id, EntityDataSerializers.byId(buf.readVarInt())); }
        private static <T> DataValue<T> read(RegistryFriendlyByteBuf buf, int id, EntityDataSerializer<T> serializer) {
            return new DataValue<>(id, serializer, serializer.codec().decode(buf));
        }
    }
}
