// Stand-in for Minecraft's ListTag, written from this project's calls (not the maker's code).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

// A list of tags that all have the same type (the type of the first one added).
public class ListTag extends AbstractList<Tag> implements Tag {
    /**
     * With no equals of its own, this list equals any List of equal tags; Minecraft's ListTag
     * equals only another ListTag.
     */
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() { }

    @Override public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }
    @Override public int size() { return list.size(); }
    @Override public Tag get(int index) { return list.get(index); }

    // Whether tag may go in; an empty list takes the type of whatever comes first.
    private boolean fits(Tag tag) {
        if (tag.getId() == TAG_END) return false;
        if (list.isEmpty()) type = tag.getId();
        return tag.getId() == type;
    }

    @Override public Tag set(int index, Tag tag) {
        if (!fits(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        return list.set(index, tag);
    }
    @Override public void add(int index, Tag tag) {
        if (!fits(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        list.add(index, tag);
    }
    @Override public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return removed;
    }
    public boolean setTag(int index, Tag tag) {
        if (!fits(tag)) return false;
        list.set(index, tag);
        return true;
    }
    public boolean addTag(int index, Tag tag) {
        if (!fits(tag)) return false;
        list.add(index, tag);
        return true;
    }
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.list.add(t.copy());
        copy.type = type;
        return copy;
    }
    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
    @Override public String toString() { return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]")); }
}
