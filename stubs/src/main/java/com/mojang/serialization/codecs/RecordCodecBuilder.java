// Stand-in for Mojang's library's RecordCodecBuilder, written from this project's calls (not the maker's code).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

// One field of a record codec: the field's map codec and how to read the field from the record.
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    // builder: i -> i.group(fields...).apply(i, constructor)
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()).codec(); }

    // A map codec writing every field in turn and building the record from all decoded fields.
    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<T, T> in) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, in);
                    if (r.isError()) return DataResult.error(r.error().get().messageSupplier());
                    values[i] = r.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            }
            public <T> DataResult<Map<T, T>> encode(O in, DynamicOps<T> ops, Map<T, T> out) {
                for (RecordCodecBuilder<O, ?> f : fields) {
                    DataResult<Map<T, T>> r = f.write(in, ops, out);
                    if (r.isError()) return r;
                }
                return DataResult.success(out);
            }
        };
    }
    private <T> DataResult<Map<T, T>> write(O record, DynamicOps<T> ops, Map<T, T> out) { return codec.encode(getter.apply(record), ops, out); }

    public static final class Instance<O> {
        /**
         * Only a three-field group exists in this stub; the library's Instance offers group
         * overloads for many more field counts.
         */
        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) { return new P3<>(f1, f2, f3); }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function3<F1, F2, F3, O> f) {
            return build(List.of(f1, f2, f3), v -> f.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }
}
