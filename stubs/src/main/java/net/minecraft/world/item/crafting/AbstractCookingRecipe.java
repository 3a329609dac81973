// Stand-in for Minecraft's AbstractCookingRecipe, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// One ingredient cooked into one result.
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final RecipeType<?> type;
    protected final String group;
    protected final CookingBookCategory category;
    protected final Ingredient ingredient;
    protected final ItemStack result;
    /**
     * Stored but never read in this stub, whereas Minecraft's class returns it from
     * getExperience(); cookingTime likewise has no getCookingTime() here.
     */
    protected final float experience;
    protected final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type; this.group = group; this.category = category; this.ingredient = ingredient;
        this.result = result; this.experience = experience; this.cookingTime = cookingTime;
    }

    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    public RecipeType<?> getType() { return type; }

}
