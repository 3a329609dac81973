package dev.selvolia.compat.mc;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * A finished recipe ready for serialization: its recipe data, id and serializer, and its
 * advancement with that advancement's id.
 */
public interface FinishedRecipe {

  /**
   * This writes the recipe's own fields into the given JSON object.
   */
  void serializeRecipeData(JsonObject json);

  ResourceLocation getId();

  RecipeSerializer<?> getType();

  /**
   * This is the advancement JSON that goes with the recipe, stored under getAdvancementId.
   */
  JsonObject serializeAdvancement();

  ResourceLocation getAdvancementId();
}
