/*
 * Lets packet code pass its own `Reader` and `Writer` lambdas to `FriendlyByteBuf`'s collection
 * and map methods through method references. Items are written with the optional item stream codec
 * on a buffer from `DataCompat.registryBuf`. Registry values are written as a numeric id, either
 * after the registry's name or alone for the "unsafe" pair. Entity data serializers are built from
 * a reader/writer pair, an enum class, or a serializer's own read and write methods.
 */
package dev.selvolia.compat.mc;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Shared adapters for packet helpers that take plain reader and writer functions.
 */
public final class NetworkCompat {

    private NetworkCompat() {}

    /**
     * Because `Reader` and `Writer` extend the JDK function types, the buffer methods take
     * `reader::apply` and `writer::accept` as their own functional types.
     */
    @FunctionalInterface
    public interface Reader<T> extends Function<FriendlyByteBuf, T> {}

    @FunctionalInterface
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {}

    public static <T, C extends java.util.Collection<T>> C readCollection(FriendlyByteBuf buf, IntFunction<C> factory, Reader<T> reader) {
        return buf.readCollection(factory, reader::apply);
    }

    public static <T> List<T> readList(FriendlyByteBuf buf, Reader<T> reader) {
        return buf.readList(reader::apply);
    }

    public static <K, V> Map<K, V> readMap(FriendlyByteBuf buf, Reader<K> keys, Reader<V> values) {
        return buf.readMap(keys::apply, values::apply);
    }

    public static <K, V, M extends Map<K, V>> M readMap(FriendlyByteBuf buf, IntFunction<M> factory, Reader<K> keys, Reader<V> values) {
        return buf.readMap(factory, keys::apply, values::apply);
    }

    public static <T> void writeCollection(FriendlyByteBuf buf, Collection<T> collection, Writer<T> writer) {
        buf.writeCollection(collection, writer::accept);
    }

    public static <K, V> void writeMap(FriendlyByteBuf buf, Map<K, V> map, Writer<K> keys, Writer<V> values) {
        buf.writeMap(map, keys::accept, values::accept);
    }

    public static ItemStack readItem(FriendlyByteBuf buf) {
        return ItemStack.OPTIONAL_STREAM_CODEC.decode(DataCompat.registryBuf(buf));
    }

    public static FriendlyByteBuf writeItem(FriendlyByteBuf buf, ItemStack stack) {
        ItemStack.OPTIONAL_STREAM_CODEC.encode(DataCompat.registryBuf(buf), stack);
        return buf;
    }

    /**
     * Writes the registry's name, then the value's numeric id. `readRegistryId` reads them back in
     * the same order.
     */
    public static <T> void writeRegistryId(FriendlyByteBuf buf, Registry<T> registry, T value) {
        buf.writeResourceLocation(registry.key().location());
        buf.writeVarInt(registry.getId(value));
    }

    /**
     * Looks the registry up among the built-in ones first, then through `Context.access()`. If
     * neither has it, `orElseThrow` throws `NoSuchElementException` before the id is read.
     */
    public static <T> T readRegistryId(FriendlyByteBuf buf) {
        ResourceLocation name = buf.readResourceLocation();
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(name);
        if (registry == null) registry = Context.access().registry(ResourceKey.<T>createRegistryKey(name)).orElseThrow();
        return registry.byId(buf.readVarInt());
    }

    /**
     * Writes only the id. The reader must already know which registry to use, as
     * `readRegistryIdUnsafe` requires.
     */
    @SuppressWarnings("unchecked")
    public static <T> void writeRegistryIdUnsafe(FriendlyByteBuf buf, Registry<T> registry, Object value) {
        // Because of erasure, this cast checks nothing; a value of the wrong type reaches `getId`
        // as it is.
        T typed = (T) value;
        buf.writeVarInt(registry.getId(typed));
    }

    public static <T> T readRegistryIdUnsafe(FriendlyByteBuf buf, Registry<T> registry) {
        return registry.byId(buf.readVarInt());
    }

    @SuppressWarnings("unchecked")
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> serializerCodec(MethodHandles.Lookup lookup, EntityDataSerializer<T> serializer) {
        MethodHandle write = RecipeCompat.find(lookup, "write", MethodType.methodType(void.class, FriendlyByteBuf.class, Object.class));
        MethodHandle read = RecipeCompat.find(lookup, "read", MethodType.methodType(Object.class, FriendlyByteBuf.class));
        return StreamCodec.of((buf, value) -> {
            try {
                write.invoke(serializer, (FriendlyByteBuf) buf, value);
            } catch (Throwable t) {
                throw GoalCompat.rethrow(t);
            }
        }, buf -> {
            try {
                return (T) read.invoke(serializer, (FriendlyByteBuf) buf);
            } catch (Throwable t) {
                throw GoalCompat.rethrow(t);
            }
        });
    }

    public static <T> EntityDataSerializer<T> simple(Writer<T> writer, Reader<T> reader) {
        // The codec's buffer is a `RegistryFriendlyByteBuf`, so the writer gets it cast to that
        // subtype.
        return EntityDataSerializer.forValueType(StreamCodec.of((buf, value) -> writer.accept((RegistryFriendlyByteBuf) buf, value), reader::apply));
    }

    public static <T extends Enum<T>> EntityDataSerializer<T> simpleEnum(Class<T> type) {
        T[] values = type.getEnumConstants();
        // `writeEnum` writes the ordinal as a VarInt, and reading indexes the constants array with
        // it. For example, ordinal 2 decodes to `values[2]`; an ordinal outside the array throws
        // `ArrayIndexOutOfBoundsException`.
        return EntityDataSerializer.forValueType(StreamCodec.of((buf, value) -> buf.writeEnum(value), buf -> values[buf.readVarInt()]));
    }
}
