/*
 * Factory methods that build each vanilla recipe type from legacy-style arguments, including an id
 * the recipe constructors themselves do not accept. Each one constructs the recipe and hands it,
 * together with the id, to RecipeCompat.rememberId, returning whatever that call returns. The id
 * therefore reaches the recipe only through rememberId.
 */
package dev.selvolia.compat.mc;

import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;

/** Legacy-style recipe factories that take a recipe id and remember it for the created recipe. */
public final class LegacyRecipeCompat {
    private LegacyRecipeCompat() {}

    /**
     * Width, height and ingredients are wrapped into a ShapedRecipePattern, with Optional.empty()
     * as its last argument; the notification flag goes straight to the recipe.
     */
    public static ShapedRecipe shaped(ResourceLocation id, String group, CraftingBookCategory category,
                               int width, int height, NonNullList<Ingredient> ingredients,
                               ItemStack result, boolean notification) {
        return RecipeCompat.rememberId(new ShapedRecipe(group, category,
            new ShapedRecipePattern(width, height, ingredients, Optional.empty()), result, notification), id);
    }

    /**
     * This overload fixes notification to true and otherwise delegates unchanged.
     */
    public static ShapedRecipe shaped(ResourceLocation id, String group, CraftingBookCategory category,
                               int width, int height, NonNullList<Ingredient> ingredients,
                               ItemStack result) {
        return shaped(id, group, category, width, height, ingredients, result, true);
    }

    /**
     * Unlike the shaped factory, this one takes the result before the ingredient list, matching
     * the ShapelessRecipe constructor order.
     */
    public static ShapelessRecipe shapeless(ResourceLocation id, String group, CraftingBookCategory category,
                                     ItemStack result, NonNullList<Ingredient> ingredients) {
        return RecipeCompat.rememberId(new ShapelessRecipe(group, category, result, ingredients), id);
    }

    /**
     * The four cooking factories share one argument order, and each passes experience and time to
     * its constructor without checking them.
     */
    public static SmeltingRecipe smelting(ResourceLocation id, String group, CookingBookCategory category,
                                   Ingredient ingredient, ItemStack result, float experience, int time) {
        return RecipeCompat.rememberId(new SmeltingRecipe(group, category, ingredient, result, experience, time), id);
    }

    public static SmokingRecipe smoking(ResourceLocation id, String group, CookingBookCategory category,
                                 Ingredient ingredient, ItemStack result, float experience, int time) {
        return RecipeCompat.rememberId(new SmokingRecipe(group, category, ingredient, result, experience, time), id);
    }

    public static BlastingRecipe blasting(ResourceLocation id, String group, CookingBookCategory category,
                                   Ingredient ingredient, ItemStack result, float experience, int time) {
        return RecipeCompat.rememberId(new BlastingRecipe(group, category, ingredient, result, experience, time), id);
    }

    public static CampfireCookingRecipe campfireCooking(ResourceLocation id, String group,
                                                 CookingBookCategory category, Ingredient ingredient,
                                                 ItemStack result, float experience, int time) {
        return RecipeCompat.rememberId(new CampfireCookingRecipe(group, category, ingredient, result,
            experience, time), id);
    }
}
