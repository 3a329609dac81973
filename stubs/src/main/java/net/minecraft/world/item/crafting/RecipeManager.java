// Stand-in for Minecraft's RecipeManager, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

// Holds the loaded recipes by id, in load order.
public class RecipeManager {
    final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byId.clear();
        for (RecipeHolder<?> holder : recipes) byId.put(holder.id(), holder);
    }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(byId.values()); }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> holder : byId.values()) if (holder.value().getType() == type) out.add((RecipeHolder<T>) holder);
        return out;
    }

    // The recipes of the type whose matches() accepts the input.
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        // Matches keep load order here, whereas Minecraft's getRecipesFor sorts them by their
        // result item's description id.
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) if (holder.value().matches(input, level)) out.add(holder);
        return out;
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<T> holder : getAllRecipesFor(type)) if (holder.value().matches(input, level)) return Optional.of(holder);
        return Optional.empty();
    }
}
