/*
 * Queues brewing recipes added through a Forge-style static API and replays them onto the
 * potion-brewing builder each time NeoForge fires RegisterBrewingRecipesEvent. Each addRecipe call
 * first makes sure one listener is installed, then appends a consumer.
 */
package dev.selvolia.compat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/**
 * Forge-style BrewingRecipeRegistry.addRecipe API, backed by RegisterBrewingRecipesEvent.
 * Recipes are queued and applied to the builder each time the event fires.
 */
public class BrewingRecipeRegistry {
    /**
     * Copy-on-write, so recipes added while the listener is iterating do not disturb that pass.
     */
    private static final List<Consumer<PotionBrewing.Builder>> RECIPES = new CopyOnWriteArrayList<>();
    private static boolean hooked;

    /**
     * Synchronized with the flag, so concurrent first calls still register exactly one listener.
     */
    private static synchronized void hook() {
        if (hooked) {
            return;
        }
        hooked = true;
        NeoForge.EVENT_BUS.addListener(RegisterBrewingRecipesEvent.class, e -> RECIPES.forEach(r -> r.accept(e.getBuilder())));
    }

    public static boolean addRecipe(IBrewingRecipe recipe) {
        hook();
        RECIPES.add((Consumer<PotionBrewing.Builder>) b -> b.addRecipe(recipe));
        // Always true, since the recipe is only queued and reaches the builder when the event next
        // fires.
        return true;
    }

    public static boolean addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        hook();
        RECIPES.add((Consumer<PotionBrewing.Builder>) b -> b.addRecipe(input, ingredient, output));
        return true;
    }
}
