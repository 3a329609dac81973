// Stand-in for Minecraft's PotionBrewing, written from this project's calls (not the maker's code).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.brewing.BrewingRecipe;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

// The brewing stand's recipes, tried in the order they were added.
public class PotionBrewing {
    final List<IBrewingRecipe> recipes;

    PotionBrewing(List<IBrewingRecipe> recipes) { this.recipes = List.copyOf(recipes); }

    // What brewing the ingredient into the input gives, or EMPTY.
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        for (IBrewingRecipe r : recipes) {
            ItemStack out = r.getOutput(input, ingredient);
            if (!out.isEmpty()) return out;
        }
        return ItemStack.EMPTY;
    }

    public static class Builder {
        final List<IBrewingRecipe> recipes = new ArrayList<>();

        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }

        public void addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) { addRecipe(new BrewingRecipe(input, ingredient, output)); }

        public PotionBrewing build() { return new PotionBrewing(recipes); }
    }
}
