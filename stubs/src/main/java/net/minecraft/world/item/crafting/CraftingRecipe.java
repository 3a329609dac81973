// Stand-in for Minecraft's CraftingRecipe, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    CraftingBookCategory category();

    default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
