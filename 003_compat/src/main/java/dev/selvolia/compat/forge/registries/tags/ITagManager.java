/*
 * Looks up a registry's tags by key and lists all tags and tag names; iterating the manager walks
 * stream().
 */
package dev.selvolia.compat.forge.registries.tags;

import java.util.Iterator;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/** Version-independent access to the tags of a registry. */
public interface ITagManager<T> extends Iterable<ITag<T>> {

    ITag<T> getTag(TagKey<T> name);

    Stream<ITag<T>> stream();

    /**
     * In TagManagerImpl this is true exactly when getTag would return a bound tag rather than the
     * empty placeholder.
     */
    boolean isKnownTagName(TagKey<T> name);

    Stream<TagKey<T>> getTagNames();

    @Override
    default Iterator<ITag<T>> iterator() {
        return stream().iterator();
    }
}
