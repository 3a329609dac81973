// Stand-in for Minecraft's FriendlyByteBuf, written from this project's calls (not the maker's code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;

import java.io.IOException;
import java.io.UncheckedIOException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

// A ByteBuf view (reads and writes go to the wrapped buffer) with Minecraft's wire formats added.
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    // 7 bits per byte, low group first, high bit set on all but the last byte.
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    // UTF-8 bytes preceded by their count as a VarInt.
    public FriendlyByteBuf writeUtf(String s) {
        // No length limit is checked here, while the game's writeUtf throws when the string is
        // longer than 32767 characters.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }
    public String readUtf() {
        // The game's readUtf checks this byte count against the 32767-character limit before
        // reading, but this stub accepts any count.
        int n = readVarInt();
        String s = toString(readerIndex(), n, StandardCharsets.UTF_8);
        skipBytes(n);
        return s;
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }

    // Binary NBT (type byte, payload); null is written as an END tag and read back as null.
    public FriendlyByteBuf writeNbt(Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }
    public CompoundTag readNbt() {
        try {
            // This stub reads with no size quota and wraps IOException as UncheckedIOException,
            // while the game limits NBT read from a packet to about 2 MB and reports failures as
            // netty codec exceptions.
            Tag tag = NbtIo.readAnyTag(new ByteBufInputStream(this));
            if (tag instanceof EndTag) return null;
            if (tag instanceof CompoundTag c) return c;
            // The game throws a DecoderException here, not an IllegalStateException.
            throw new IllegalStateException("Expected a compound tag, got " + tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    // Collections and maps: VarInt size, then each element (key, value) in turn.
    public <T> void writeCollection(Collection<T> values, BiConsumer<? super FriendlyByteBuf, T> writer) {
        writeVarInt(values.size());
        for (T t : values) writer.accept(this, t);
    }
    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, Function<? super FriendlyByteBuf, T> reader) {
        int n = readVarInt();
        C out = factory.apply(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }
    public <T> List<T> readList(Function<? super FriendlyByteBuf, T> reader) { return readCollection(ArrayList::new, reader); }

    public <K, V> void writeMap(Map<K, V> map, BiConsumer<? super FriendlyByteBuf, K> keys, BiConsumer<? super FriendlyByteBuf, V> values) {
        writeVarInt(map.size());
        map.forEach((k, v) -> { keys.accept(this, k); values.accept(this, v); });
    }
    public <K, V, M extends Map<K, V>> M readMap(IntFunction<M> factory, Function<? super FriendlyByteBuf, K> keys, Function<? super FriendlyByteBuf, V> values) {
        int n = readVarInt();
        M out = factory.apply(n);
        for (int i = 0; i < n; i++) {
            K k = keys.apply(this);
            out.put(k, values.apply(this));
        }
        return out;
    }
    public <K, V> Map<K, V> readMap(Function<? super FriendlyByteBuf, K> keys, Function<? super FriendlyByteBuf, V> values) { return readMap(HashMap::new, keys, values); }
}
