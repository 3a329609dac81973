// Stand-in for Minecraft's CustomData, written from this project's calls (not the maker's code).
package net.minecraft.world.item.component;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

// An item's free-form NBT. of() copies the tag in; getUnsafe() hands out the stored tag itself.
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    final CompoundTag tag;

    CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }

    public CompoundTag getUnsafe() { return tag; }

    public boolean isEmpty() { return tag.isEmpty(); }

    // Edits a copy of the stack's tag and stores it back; an empty result removes the component.
    public static void update(DataComponentType<CustomData> type, ItemStack stack, Consumer<CompoundTag> updater) {
        CompoundTag copy = stack.getOrDefault(type, EMPTY).copyTag();
        updater.accept(copy);
        if (copy.isEmpty()) stack.remove(type); else stack.set(type, new CustomData(copy));
    }

    public boolean equals(Object o) { return o instanceof CustomData d && tag.equals(d.tag); }

    public int hashCode() { return tag.hashCode(); }

    public String toString() { return tag.toString(); }
}
