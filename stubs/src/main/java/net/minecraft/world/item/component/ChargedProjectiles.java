// Stand-in for Minecraft's ChargedProjectiles, written from this project's calls (not the maker's code).
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
    public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
    final List<ItemStack> items;

    ChargedProjectiles(List<ItemStack> items) { this.items = items; }

    public static ChargedProjectiles of(List<ItemStack> stacks) { return new ChargedProjectiles(stacks.stream().map(ItemStack::copy).toList()); }

    public List<ItemStack> getItems() { return items.stream().map(ItemStack::copy).toList(); }

    public boolean contains(Item item) {
        for (ItemStack stack : items) if (stack.is(item)) return true;
        return false;
    }

    public boolean isEmpty() { return items.isEmpty(); }

    public boolean equals(Object o) {
        if (!(o instanceof ChargedProjectiles c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }

    /**
     * Hashes only the number of stacks, so lists of equal length share a hash, unlike the game,
     * which hashes the stacks themselves.
     */
    public int hashCode() { return items.size(); }

    public static Tag save(ChargedProjectiles value, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack stack : value.items) if (!stack.isEmpty()) list.add(stack.save(registries));
        return list;
    }

    public static ChargedProjectiles load(Tag tag, HolderLookup.Provider registries) {
        List<ItemStack> out = new ArrayList<>();
        for (Tag t : (ListTag) tag) out.add(ItemStack.parseOptional(registries, (CompoundTag) t));
        return new ChargedProjectiles(List.copyOf(out));
    }
}
