// Stand-in for NeoForge/FML's IItemHandlerModifiable, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
