// Stand-in for Mojang's library's Codec, written from this project's calls (not the maker's code).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

// Encodes values of A into any DynamicOps format and decodes them back.
public interface Codec<A> {
    // prefix: what the value is written onto; only map codecs merge into it.
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    // The second half of the pair is the input left over (always ops.empty() here).
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encode(String in, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createString(in)); }
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T in) { return ops.getStringValue(in).map(s -> Pair.of(s, ops.empty())); }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encode(Boolean in, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createBoolean(in)); }
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in).map(b -> Pair.of(b, ops.empty())); }
    };
    Codec<Byte> BYTE = number(Number::byteValue);
    Codec<Short> SHORT = number(Number::shortValue);
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    // Any value, kept in its own format.
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<>() {
        public <T> DataResult<T> encode(Dynamic<?> in, DynamicOps<T> ops, T prefix) { return DataResult.success(in.convert(ops).getValue()); }
        public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> ops, T in) { return DataResult.success(Pair.of(new Dynamic<>(ops, in), ops.empty())); }
    };

    private static <N extends Number> Codec<N> number(Function<Number, N> cast) {
        return new Codec<>() {
            public <T> DataResult<T> encode(N in, DynamicOps<T> ops, T prefix) { return DataResult.success(ops.createNumeric(in)); }
            public <T> DataResult<Pair<N, T>> decode(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(n -> Pair.of(cast.apply(n), ops.empty())); }
        };
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S in, DynamicOps<T> ops, T prefix) {
                DataResult<? extends A> a = from.apply(in);
                return a.isError() ? a.err() : self.encode(a.getOrThrow(), ops, prefix);
            }
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T in) {
                return self.decode(ops, in).flatMap(p -> to.apply(p.getFirst()).<Pair<S, T>>map(s -> Pair.of(s, p.getSecond())));
            }
            public String toString() { return self + "[flatXmapped]"; }
        };
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /**
     * Both directions stop at the first element that fails and keep no partial result; Mojang's
     * list codec goes through every element, decodes into an immutable list and returns the
     * failures together with the elements it could read.
     */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> in, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : in) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(s -> {
                    List<A> out = new ArrayList<>();
                    for (Iterator<T> it = s.iterator(); it.hasNext(); ) {
                        DataResult<A> r = self.parse(ops, it.next());
                        if (r.isError()) return r.err();
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
        };
    }

    /**
     * Both directions stop at the first key or value that fails, and decoding gives a mutable
     * LinkedHashMap; Mojang's map codec handles every entry, builds an immutable map and returns
     * the failures together with the entries it could read.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> in, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : in.entrySet()) {
                    DataResult<T> k = keys.encodeStart(ops, e.getKey()), v = values.encodeStart(ops, e.getValue());
                    if (k.isError()) return k;
                    if (v.isError()) return v;
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(m -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<T, T> e : m.entrySet()) {
                        DataResult<K> k = keys.parse(ops, e.getKey());
                        DataResult<V> v = values.parse(ops, e.getValue());
                        if (k.isError()) return k.err();
                        if (v.isError()) return v.err();
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<T, T> in) {
                T v = in.get(ops.createString(name));
                return v == null ? DataResult.error(() -> "No key " + name + " in " + in) : self.parse(ops, v);
            }
            public <T> DataResult<Map<T, T>> encode(A in, DynamicOps<T> ops, Map<T, T> out) {
                return self.encodeStart(ops, in).map(v -> { out.put(ops.createString(name), v); return out; });
            }
        };
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<T, T> in) {
                T v = in.get(ops.createString(name));
                return v == null ? DataResult.success(Optional.empty()) : self.parse(ops, v).map(Optional::of);
            }
            public <T> DataResult<Map<T, T>> encode(Optional<A> in, DynamicOps<T> ops, Map<T, T> out) {
                if (in.isEmpty()) return DataResult.success(out);
                return self.encodeStart(ops, in.get()).map(v -> { out.put(ops.createString(name), v); return out; });
            }
        };
    }
    // A value equal to the default is left out when encoding.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    // Reads/writes a map holding this codec's value under typeKey plus the fields of the codec chosen for it.
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(E in, DynamicOps<T> ops, T prefix) {
                A t = type.apply(in);
                return self.encodeStart(ops, t).flatMap(k -> {
                    Map<T, T> m = new LinkedHashMap<>();
                    m.put(ops.createString(typeKey), k);
                    return ((MapCodec<E>) codec.apply(t)).encode(in, ops, m).map(ops::createMap);
                });
            }
            public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getMap(in).flatMap(m -> {
                    T k = m.get(ops.createString(typeKey));
                    if (k == null) return DataResult.error(() -> "Missing " + typeKey + " in " + in);
                    return self.parse(ops, k).flatMap(t -> ((MapCodec<E>) codec.apply(t)).decode(ops, m)).map(e -> Pair.of(e, ops.empty()));
                });
            }
        };
    }
}
