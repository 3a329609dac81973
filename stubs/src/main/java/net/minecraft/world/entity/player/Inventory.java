// Stand-in for Minecraft's Inventory, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (the first nine the hotbar), four armour slots and the off hand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return items.get(selected); }

    /** Puts the stack on a matching stack first, then into the first empty slot; false when it does not fit. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
                if (stack.isEmpty()) return true;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        // False here can follow a partial fill that already shrank the stack, whereas Minecraft's
        // add returns true whenever any of it went in.
        return false;
    }

    /** Removes up to {@code count} matching items (all of them when negative) and returns how many matched. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> matcher, int count, Container craftSlots) {
        int found = 0;
        // craftSlots is ignored here, whereas Minecraft's version also counts and clears matching
        // items in those slots and in the stack held on the cursor.
        for (NonNullList<ItemStack> list : java.util.List.of(items, armor, offhand)) {
            for (ItemStack s : list) {
                if (s.isEmpty() || !matcher.test(s)) continue;
                int take = count < 0 ? s.getCount() : Math.min(count - found, s.getCount());
                found += take;
                if (count != 0) s.shrink(take);
                if (count > 0 && found >= count) return found;
            }
        }
        return found;
    }

    @Override
    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty) && armor.stream().allMatch(ItemStack::isEmpty) && offhand.get(0).isEmpty(); }
    @Override
    public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(0); }
    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(0, stack);
    }
    @Override
    public ItemStack removeItem(int slot, int count) { return getItem(slot).split(count); }
    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return s;
    }
    @Override
    public void setChanged() { }
    @Override
    public boolean stillValid(Player player) { return true; }
    @Override
    public void clearContent() {
        items.replaceAll(s -> ItemStack.EMPTY);
        armor.replaceAll(s -> ItemStack.EMPTY);
        offhand.set(0, ItemStack.EMPTY);
    }
}
