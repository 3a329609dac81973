package dev.selvolia.compat.mc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * Tag wrappers that report every mutation to a callback, so a change made to a nested tag can be
 * pushed back to the tag it came from.
 */
public final class LiveTags {

    private LiveTags() {}

    /** A {@link CompoundTag} that reports its writes to a callback. */
    public static class LiveCompound extends CompoundTag {

        private final Runnable onChange;
        /** True while changes must not be reported: during construction and internal rebinding. */
        private boolean loading;

        public LiveCompound(CompoundTag initial, Runnable onChange) {
            this.onChange = onChange;
            loading = true;
            // Merging with loading set keeps the copy of the initial entries from reporting a
            // change; a null initial gives an empty compound.
            if (initial != null) super.merge(initial);
            loading = false;
        }

        /**
         * Every override below funnels through here, so a write made while loading or rebinding is
         * never reported.
         */
        void changed() {
            if (!loading)
                onChange.run();
        }

        @Override
        public Tag put(String key, Tag value) {
            Tag r = super.put(key, value);
            changed();
            return r;
        }

        @Override
        public void putByte(String key, byte value) { super.putByte(key, value); changed(); }

        @Override
        public void putShort(String key, short value) { super.putShort(key, value); changed(); }

        @Override
        public void putInt(String key, int value) { super.putInt(key, value); changed(); }

        @Override
        public void putLong(String key, long value) { super.putLong(key, value); changed(); }

        @Override
        public void putUUID(String key, java.util.UUID value) { super.putUUID(key, value); changed(); }

        @Override
        public void putFloat(String key, float value) { super.putFloat(key, value); changed(); }

        @Override
        public void putDouble(String key, double value) { super.putDouble(key, value); changed(); }

        @Override
        public void putString(String key, String value) { super.putString(key, value); changed(); }

        @Override
        public void putByteArray(String key, byte[] value) { super.putByteArray(key, value); changed(); }

        @Override
        public void putByteArray(String key, java.util.List<Byte> value) { super.putByteArray(key, value); changed(); }

        @Override
        public void putIntArray(String key, int[] value) { super.putIntArray(key, value); changed(); }

        @Override
        public void putIntArray(String key, java.util.List<Integer> value) { super.putIntArray(key, value); changed(); }

        @Override
        public void putLongArray(String key, long[] value) { super.putLongArray(key, value); changed(); }

        @Override
        public void putLongArray(String key, java.util.List<Long> value) { super.putLongArray(key, value); changed(); }

        @Override
        public void putBoolean(String key, boolean value) { super.putBoolean(key, value); changed(); }

        @Override
        public void remove(String key) { super.remove(key); changed(); }

        @Override
        public CompoundTag merge(CompoundTag other) {
            CompoundTag r = super.merge(other);
            changed();
            return r;
        }

        /** Returns the live wrapper stored under {@code key}, creating one and binding it in place when a compound is stored there. */
        @Override
        public CompoundTag getCompound(String key) {
            // A LiveCompound already stored is returned as is, so repeated calls share one wrapper
            // and the parent is reported to only once per write.
            Tag existing = super.get(key);
            if (existing instanceof LiveCompound live) return live;
            // When nothing or a non-compound is stored, the child is detached: its writes still
            // report to this tag, but it is never stored under the key.
            LiveCompound child = new LiveCompound(existing instanceof CompoundTag c ? c : new CompoundTag(), this::changed);
            if (existing instanceof CompoundTag) {
                // The previous loading value is restored rather than cleared, so a rebind inside
                // construction does not end the loading phase early.
                boolean was = loading;
                loading = true;
                // Swapping the wrapper in is not itself a change and must not reach the callback.
                super.put(key, child);
                loading = was;
            }
            return child;
        }

        /** Returns a live list wrapper for the list stored under {@code key}, bound in place so its mutations are reported. */
        @Override
        public ListTag getList(String key, int type) {
            ListTag list = super.getList(key, type);
            // A list already wrapped is returned directly, keeping one wrapper per key.
            if (list instanceof LiveList live) return live;
            // When the stored value is absent or of another element type, the parent hands back a
            // list that is not the stored one; wrapping it would store a new list under the key,
            // so it is returned unbound.
            if (super.get(key) != list) return list;
            LiveList child = new LiveList(list, this::changed);
            boolean was = loading;
            loading = true;
            super.put(key, child);
            loading = was;
            return child;
        }

        @Override
        public CompoundTag copy() {
            // Copies are built from plain tags so a copy never carries wrappers or callbacks back
            // to this tree.
            CompoundTag plain = new CompoundTag();
            for (String key : getAllKeys())
                plain.put(key, plainCopy(super.get(key)));
            return plain;
        }
    }

    /** A {@link ListTag} that reports its writes to a callback. */
    public static class LiveList extends ListTag {

        private Runnable onChange;

        /**
         * The entries are added one by one, so the wrapper holds the same tag objects as the
         * initial list.
         */
        LiveList(ListTag initial, Runnable onChange) {
            // onChange is only set after the copy, so filling the list reports no change.
            for (Tag t : initial) {
                super.add(t);
            }
            this.onChange = onChange;
        }

        private void changed() {
            // A null onChange also covers the adds made by the superclass constructor path before
            // the field is set.
            if (onChange != null)
                onChange.run();
        }

        @Override
        public Tag set(int index, Tag tag) {
            Tag r = super.set(index, tag);
            changed();
            return r;
        }

        @Override
        public void add(int index, Tag tag) { super.add(index, tag); changed(); }

        @Override
        public Tag remove(int index) {
            Tag r = super.remove(index);
            changed();
            return r;
        }

        @Override
        public boolean setTag(int index, Tag tag) { boolean r = super.setTag(index, tag); changed(); return r; }

        @Override
        public boolean addTag(int index, Tag tag) { boolean r = super.addTag(index, tag); changed(); return r; }

        /** Keeps compound wrappers bound at their index so their mutations are reported through this list. */
        @Override
        public CompoundTag getCompound(int index) {
            // An index out of range yields a detached empty compound instead of an exception.
            Tag t = index >= 0 && index < size() ? super.get(index) : null;
            if (t instanceof LiveCompound live) return live;
            if (t instanceof CompoundTag c) {
                LiveCompound child = new LiveCompound(c, this::changed);
                // Rebinding goes through super.set, so replacing the entry with its wrapper
                // reports no change.
                super.set(index, child);
                return child;
            }
            return new CompoundTag();
        }

        @Override
        public ListTag copy() {
            ListTag plain = new ListTag();
            for (Tag t : this)
                plain.add(plainCopy(t));
            return plain;
        }
    }

    /**
     * Called on each stored tag by both copy methods; a nested wrapper's own copy override returns
     * plain tags in turn.
     */
    static Tag plainCopy(Tag tag) {
        return tag.copy();
    }
}
