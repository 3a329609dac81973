// Stand-in for Mojang's library's MapCodec, written from this project's calls (not the maker's code).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

// Encodes a value as entries of a map (keys and values in the ops' format).
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> input);
    public abstract <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> prefix);

    public MapCodecCodec<A> codec() { return new MapCodecCodec<>(this); }
    // This field of a record O, read from the record with getter.
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<T, T> in) { return self.decode(ops, in).map(to); }
            public <T> DataResult<Map<T, T>> encode(S in, DynamicOps<T> ops, Map<T, T> out) { return self.encode(from.apply(in), ops, out); }
        };
    }

    // Treats a codec's encoded form as a map; fails at use time if it is not one.
    public static <A> MapCodec<A> assumeMapUnsafe(Codec<A> codec) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> in) { return codec.parse(ops, ops.createMap(in)); }
            public <T> DataResult<Map<T, T>> encode(A in, DynamicOps<T> ops, Map<T, T> out) {
                return codec.encodeStart(ops, in).flatMap(ops::getMap).map(m -> { out.putAll(m); return out; });
            }
        };
    }

    // The map codec as a whole-value codec.
    public record MapCodecCodec<A>(MapCodec<A> codec) implements Codec<A> {
        public <T> DataResult<T> encode(A in, DynamicOps<T> ops, T prefix) {
            Map<T, T> m = new LinkedHashMap<>(ops.getMap(prefix).result().orElse(Map.of()));
            return codec.encode(in, ops, m).map(ops::createMap);
        }
        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
            return ops.getMap(in).flatMap(m -> codec.decode(ops, m)).map(a -> Pair.of(a, ops.empty()));
        }
    }
}
