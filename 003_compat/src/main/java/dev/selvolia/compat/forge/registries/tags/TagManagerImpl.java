/*
 * Wraps a vanilla Registry's tag data as ITag values. getTag turns a present named holder set into
 * a TagImpl and an absent one into an EmptyTag placeholder, so callers never get null for an
 * unknown key. TagImpl keeps the registry's set and unwraps holders to their values on each stream
 * call rather than copying members.
 */
package dev.selvolia.compat.forge.registries.tags;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.tags.TagKey;

/** {@link ITagManager} backed by a vanilla registry's tag data. */
public final class TagManagerImpl<T> implements ITagManager<T> {

    private final Registry<T> registry;

    public TagManagerImpl(Registry<T> registry) {
        this.registry = registry;
    }

    @Override
    public ITag<T> getTag(TagKey<T> name) {
        Optional<HolderSet.Named<T>> opt = registry.getTag(name);
        // The explicit ITag<T> type argument lets both records unify under the interface in map
        // and orElseGet.
        return opt.<ITag<T>>map(named -> new TagImpl<>(name, named))
                .orElseGet(() -> new EmptyTag<>(name));
    }

    @Override
    public Stream<ITag<T>> stream() {
        // Each pair's first element is the tag key and its second the named set, so every listed
        // tag is bound.
        return registry.getTags().<ITag<T>>map(pair -> new TagImpl<>(pair.getFirst(), pair.getSecond()));
    }

    @Override
    public boolean isKnownTagName(TagKey<T> name) {
        return registry.getTag(name).isPresent();
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        return registry.getTagNames();
    }

    private record TagImpl<T>(TagKey<T> key, HolderSet.Named<T> set) implements ITag<T> {
        @Override
        public TagKey<T> getKey() {
            return key;
        }

        @Override
        public int size() {
            return set.size();
        }

        @Override
        public boolean isEmpty() {
            return set.size() == 0;
        }

        @Override
        public boolean contains(T object) {
            // Linear scan over the unwrapped values using equals, so the cost grows with the tag's
            // size.
            return stream().anyMatch(v -> v.equals(object));
        }

        @Override
        public Stream<T> stream() {
            return set.stream().map(Holder::value);
        }

        @Override
        public boolean isBound() {
            return true;
        }
    }

    private record EmptyTag<T>(TagKey<T> key) implements ITag<T> {
        @Override
        public TagKey<T> getKey() {
            return key;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean contains(T object) {
            return false;
        }

        @Override
        public Stream<T> stream() {
            return Stream.empty();
        }

        /**
         * False marks the placeholder that getTag returns for a key the registry has no tag for.
         */
        @Override
        public boolean isBound() {
            return false;
        }
    }
}
