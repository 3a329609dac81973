// Stand-in for Minecraft's RecipeType, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    RecipeType<BlastingRecipe> BLASTING = register("blasting");
    RecipeType<SmokingRecipe> SMOKING = register("smoking");
    RecipeType<CampfireCookingRecipe> CAMPFIRE_COOKING = register("campfire_cooking");
    /**
     * Typed over generic recipes here, whereas the game declares these as its stonecutter and
     * smithing recipe types.
     */
    RecipeType<Recipe<SingleRecipeInput>> STONECUTTING = register("stonecutting");
    RecipeType<Recipe<SmithingRecipeInput>> SMITHING = register("smithing");

    // Registers a type named minecraft:<name> in BuiltInRegistries.RECIPE_TYPE.
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.withDefaultNamespace(name), new RecipeType<T>() {
            public String toString() { return name; }
        });
    }
}
