// Stand-in for NeoForge/FML's BrewingRecipe, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class BrewingRecipe implements IBrewingRecipe {
    final Ingredient input, ingredient;
    final ItemStack output;

    public BrewingRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        this.input = input; this.ingredient = ingredient; this.output = output;
    }

    public boolean isInput(ItemStack stack) { return input.test(stack); }

    public boolean isIngredient(ItemStack stack) { return ingredient.test(stack); }

    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        return isInput(input) && isIngredient(ingredient) ? output.copy() : ItemStack.EMPTY;
    }
}
