// Stand-in for Minecraft's SimpleCookingRecipeBuilder, written from this project's calls (not the maker's code).
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Criterion;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Saving never fails without unlock criteria; Minecraft's builder throws there.
 */
public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    final Item result;
    public final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public SimpleCookingRecipeBuilder(ItemLike result) { this.result = result.asItem(); }

    public SimpleCookingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public Item getResult() { return result; }
}
