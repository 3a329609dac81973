// Stand-in for Mojang's library's Function3, written from this project's calls (not the maker's code).
package com.mojang.datafixers.util;

@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
