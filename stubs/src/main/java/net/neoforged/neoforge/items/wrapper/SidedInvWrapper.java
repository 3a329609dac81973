// Stand-in for NeoForge/FML's SidedInvWrapper, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

// The slots a worldly container exposes on one side, as an item handler; handler slot i is the side's i-th slot.
public class SidedInvWrapper implements IItemHandlerModifiable {
    protected final WorldlyContainer inv;
    protected final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) { this.inv = inv; this.side = side; }

    /**
     * An index outside the side's slots throws ArrayIndexOutOfBoundsException here, unlike
     * NeoForge, which maps it to -1 and then reports an empty slot, refuses inserts and extracts
     * nothing.
     */
    int slot(int i) { return inv.getSlotsForFace(side)[i]; }

    public int getSlots() { return inv.getSlotsForFace(side).length; }

    public ItemStack getStackInSlot(int i) { return inv.getItem(slot(i)); }

    public void setStackInSlot(int i, ItemStack stack) {
        inv.setItem(slot(i), stack);
        inv.setChanged();
    }

    public ItemStack insertItem(int i, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        int s = slot(i);
        if (!inv.canPlaceItemThroughFace(s, stack, side)) return stack;
        ItemStack existing = inv.getItem(s);
        int room = Math.min(getSlotLimit(i), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(existing, stack)) return stack;
            room -= existing.getCount();
        }
        int moved = Math.min(Math.max(room, 0), stack.getCount());
        if (moved == 0) return stack;
        if (!simulate) {
            if (existing.isEmpty()) inv.setItem(s, stack.copyWithCount(moved)); else existing.grow(moved);
            inv.setChanged();
        }
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    public ItemStack extractItem(int i, int amount, boolean simulate) {
        int s = slot(i);
        ItemStack existing = inv.getItem(s);
        if (amount <= 0 || existing.isEmpty() || !inv.canTakeItemThroughFace(s, existing, side)) return ItemStack.EMPTY;
        int n = Math.min(amount, existing.getCount());
        if (simulate) return existing.copyWithCount(n);
        ItemStack taken = inv.removeItem(s, n);
        inv.setChanged();
        return taken;
    }

    public int getSlotLimit(int i) { return inv.getMaxStackSize(); }

    public boolean isItemValid(int i, ItemStack stack) { return inv.canPlaceItemThroughFace(slot(i), stack, side); }
}
