// Stand-in for Mojang's library's DynamicOps, written from this project's calls (not the maker's code).
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

// A data format (JSON, NBT) seen as maps, lists, strings, numbers and booleans.
public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createString(String value);
    T createBoolean(boolean value);
    T createList(Stream<T> values);
    T createMap(Map<T, T> map);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Map<T, T>> getMap(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.intValue() != 0); }

    // Structural copy of a value into another format; anything unrecognised becomes out.empty().
    default <U> U convertTo(DynamicOps<U> out, T input) {
        Optional<Map<T, T>> map = getMap(input).result();
        if (map.isPresent()) {
            Map<U, U> m = new LinkedHashMap<>();
            map.get().forEach((k, v) -> m.put(convertTo(out, k), convertTo(out, v)));
            return out.createMap(m);
        }
        Optional<Stream<T>> list = getStream(input).result();
        if (list.isPresent()) return out.createList(list.get().map(e -> convertTo(out, e)));
        Optional<String> s = getStringValue(input).result();
        if (s.isPresent()) return out.createString(s.get());
        Optional<Number> n = getNumberValue(input).result();
        if (n.isPresent()) return out.createNumeric(n.get());
        return getBooleanValue(input).result().map(out::createBoolean).orElseGet(out::empty);
    }
}
