// Stand-in for Minecraft's RecipeBuilder, written from this project's calls (not the maker's code).
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    Item getResult();

    default void save(RecipeOutput output, ResourceLocation id) { output.accept(id, this); }

    // Saved under the result item's id.
    default void save(RecipeOutput output) { save(output, BuiltInRegistries.ITEM.getKey(getResult())); }
}
