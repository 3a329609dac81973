// Stand-in for Minecraft's NbtOps, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() { }

    @Override public Tag empty() { return EndTag.INSTANCE; }
    // Boxed primitives keep their NBT type; other numbers become int, long or double by value.
    @Override public Tag createNumeric(Number n) {
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        double d = n.doubleValue();
        long l = n.longValue();
        if (n instanceof Double || d != l) return DoubleTag.valueOf(d);
        return l == (int) l ? IntTag.valueOf((int) l) : LongTag.valueOf(l);
    }
    @Override public Tag createString(String value) { return StringTag.valueOf(value); }
    @Override public Tag createBoolean(boolean value) { return ByteTag.valueOf((byte) (value ? 1 : 0)); }
    // Elements of mixed types are each wrapped in a compound under the key "" (unwrapped again by getStream).
    @Override public Tag createList(Stream<Tag> values) {
        // A stream of only byte, int or long tags stays a ListTag; Minecraft's NbtOps builds the
        // matching array tag.
        List<Tag> all = values.toList();
        boolean mixed = all.stream().map(Tag::getId).distinct().count() > 1;
        ListTag list = new ListTag();
        for (Tag t : all) {
            if (mixed) {
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", t);
                t = wrapper;
            }
            list.add(t);
        }
        return list;
    }
    @Override public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag c = new CompoundTag();
        map.forEach((k, v) -> c.put(k.getAsString(), v));
        return c;
    }
    @Override public DataResult<Number> getNumberValue(Tag in) {
        return in instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + in);
    }
    @Override public DataResult<String> getStringValue(Tag in) {
        return in instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + in);
    }
    @Override public DataResult<Stream<Tag>> getStream(Tag in) {
        if (in instanceof ListTag l) return DataResult.success(l.stream().map(t -> t instanceof CompoundTag c && c.size() == 1 && c.contains("") ? c.get("") : t));
        if (in instanceof ByteArrayTag a) return DataResult.success(IntStream.range(0, a.getAsByteArray().length).mapToObj(i -> ByteTag.valueOf(a.getAsByteArray()[i])));
        if (in instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (in instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        return DataResult.error(() -> "Not a list: " + in);
    }
    @Override public DataResult<Map<Tag, Tag>> getMap(Tag in) {
        if (!(in instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + in);
        Map<Tag, Tag> m = new LinkedHashMap<>();
        for (String k : c.getAllKeys()) m.put(StringTag.valueOf(k), c.get(k));
        return DataResult.success(m);
    }

    @Override public String toString() { return "NBT"; }
}
