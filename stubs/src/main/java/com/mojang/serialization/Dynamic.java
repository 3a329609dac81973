// Stand-in for Mojang's library's Dynamic, written from this project's calls (not the maker's code).
package com.mojang.serialization;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) { this.ops = ops; this.value = value; }

    public T getValue() { return value; }
    public <U> Dynamic<U> convert(DynamicOps<U> out) { return new Dynamic<>(out, convert(ops, out, value)); }

    @SuppressWarnings("unchecked")
    public static <S, T> T convert(DynamicOps<S> in, DynamicOps<T> out, S value) { return in == (Object) out ? (T) value : in.convertTo(out, value); }

    @Override public String toString() { return ops + "[" + value + "]"; }
}
