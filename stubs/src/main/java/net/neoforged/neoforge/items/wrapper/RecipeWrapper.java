// Stand-in for NeoForge/FML's RecipeWrapper, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

// An item handler's slots as a recipe input.
public class RecipeWrapper implements RecipeInput {
    protected final IItemHandlerModifiable inv;

    public RecipeWrapper(IItemHandlerModifiable inv) { this.inv = inv; }

    public ItemStack getItem(int index) { return inv.getStackInSlot(index); }

    public int size() { return inv.getSlots(); }
}
