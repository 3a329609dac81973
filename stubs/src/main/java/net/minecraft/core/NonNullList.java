// Stand-in for Minecraft's NonNullList, written from this project's calls (not the maker's code).
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// A list that refuses nulls; withSize() gives a fixed-size list filled with a default.
public class NonNullList<E> extends AbstractList<E> {
    final List<E> list;

    protected NonNullList(List<E> list) { this.list = list; }
    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>()); }
    public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, Objects.requireNonNull(defaultValue)))); }
    public E get(int i) { return list.get(i); }
    public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    public int size() { return list.size(); }
}
