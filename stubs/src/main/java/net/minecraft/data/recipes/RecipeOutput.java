// Stand-in for Minecraft's RecipeOutput, written from this project's calls (not the maker's code).
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

// Where data generation hands finished recipe builders, by recipe id.
public interface RecipeOutput {
    void accept(ResourceLocation id, RecipeBuilder recipe);
}
