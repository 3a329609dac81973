// Stand-in for NeoForge/FML's RegisterRecipeBookCategoriesEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRecipeBookCategoriesEvent extends Event implements IModBusEvent {
    private final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> finders = new LinkedHashMap<>();

    /**
     * Stored, never read; NeoForge uses it to sort that type's recipes into categories.
     */
    public void registerRecipeCategoryFinder(RecipeType<?> type, Function<RecipeHolder<?>, RecipeBookCategories> finder) { finders.put(type, finder); }
}
