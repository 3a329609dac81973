// Stand-in for NeoForge/FML's IBrewingRecipe, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    // EMPTY when this recipe does not apply.
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
