// Stand-in for NeoForge/FML's IItemHandler, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

// Slot access to an inventory; insert returns what did not fit, extract what was taken.
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
