/*
 * Exposes a tag's key and members, with iteration delegating to stream().
 */
package dev.selvolia.compat.forge.registries.tags;

import java.util.Iterator;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** A registry tag, with convenience helpers for testing membership. */
public interface ITag<T> extends Iterable<T> {

    TagKey<T> getKey();

    int size();

    boolean isEmpty();

    boolean contains(T object);

    Stream<T> stream();

    boolean isBound();

    @Override
    default Iterator<T> iterator() {
        // Each call builds a fresh stream, so every for-each loop starts again from the first
        // member.
        return stream().iterator();
    }
}
