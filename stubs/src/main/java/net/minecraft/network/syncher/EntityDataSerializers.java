// Stand-in for Minecraft's EntityDataSerializers, written from this project's calls (not the maker's code).
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class EntityDataSerializers {
    // Wire ids are positions in this list; serializers not declared here get the next id when first written.
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();

    public static final EntityDataSerializer<Boolean> BOOLEAN = register(EntityDataSerializer.forValueType(StreamCodec.<FriendlyByteBuf, Boolean>of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean)));
    public static final EntityDataSerializer<String> STRING = register(EntityDataSerializer.forValueType(StreamCodec.<FriendlyByteBuf, String>of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf)));

    private static <T> EntityDataSerializer<T> register(EntityDataSerializer<T> serializer) {
        SERIALIZERS.add(serializer);
        return serializer;
    }

    static synchronized int idOf(EntityDataSerializer<?> serializer) {
        int id = SERIALIZERS.indexOf(serializer);
        if (id < 0) {
            SERIALIZERS.add(serializer);
            id = SERIALIZERS.size() - 1;
        }
        return id;
    }
    static synchronized EntityDataSerializer<?> byId(int id) { return SERIALIZERS.get(id); }
}
