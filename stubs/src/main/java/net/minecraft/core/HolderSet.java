// Stand-in for Minecraft's HolderSet, written from this project's calls (not the maker's code).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default Holder<T> get(int i) { return contents().get(i); }
    /**
     * Membership here is list equality, while vanilla's tag set asks the holder whether it is in
     * the tag.
     */
    default boolean contains(Holder<T> h) { return contents().contains(h); }
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    // The holders of one tag.
    class Named<T> implements HolderSet<T> {
        final TagKey<T> key;
        List<Holder<T>> contents;

        public Named(TagKey<T> key, List<Holder<T>> contents) { this.key = key; this.contents = List.copyOf(contents); }
        public TagKey<T> key() { return key; }
        public List<Holder<T>> contents() { return contents; }
    }
}
