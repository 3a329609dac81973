/*
 * Tests two recipe and advancement paths on a started server. The first test installs one smelting
 * recipe under an id, looks it up through `RecipeCompat` for the container's contents, and gets
 * its id back from the recipe object. The second test parses a `LevelUpTrigger` instance from JSON
 * with the trigger's codec and encodes it again.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import dev.selvolia.compat.CompatTestMod.LevelUpTrigger;
import dev.selvolia.compat.mc.RecipeCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import org.junit.jupiter.api.Test;

/** A recipe found for a container's contents, and a 1.20-style trigger's conditions read and written. */
class RecipesCriteriaTest {
    @Test
    void recipeIsFoundForAContainerAndKnownByItsId() {
        MinecraftServer server = Main.startServer();
        // The recipe smelts an arrow into a spectral arrow, with 0.1 experience and a cooking time
        // of 200.
        SmeltingRecipe recipe = new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(Items.ARROW),
                new ItemStack(Items.SPECTRAL_ARROW), 0.1F, 200);
        RecipeManager manager = server.getRecipeManager();
        // The manager's recipes are replaced by this single holder, so the id `glow_arrow` is
        // attached only through the holder.
        manager.replaceRecipes(List.of(new RecipeHolder<>(CompatTestMod.id("glow_arrow"), recipe)));
        // A 1x1 crafting container with a null menu serves as the single input slot.
        TransientCraftingContainer furnace = new TransientCraftingContainer(null, 1, 1);

        furnace.setItem(0, new ItemStack(Items.ARROW));
        assertSame(recipe, RecipeCompat.getRecipeFor(manager, RecipeType.SMELTING, furnace, server.overworld()).orElseThrow());
        // The id is resolved from the bare recipe object, which must find the holder registered
        // above.
        assertEquals(CompatTestMod.id("glow_arrow"), RecipeCompat.id(recipe));
        furnace.setItem(0, new ItemStack(Items.IRON_AXE));
        // An iron axe matches no installed recipe, so the lookup gives an empty result.
        assertTrue(RecipeCompat.getRecipeFor(manager, RecipeType.SMELTING, furnace, server.overworld()).isEmpty());
    }

    @Test
    void triggerIsRegisteredAndItsConditionsDecodeAndEncode() {
        Main.startServer();
        LevelUpTrigger trigger = CompatTestMod.levelUp;
        Codec<LevelUpTrigger.Instance> codec = trigger.codec();
        JsonObject json = JsonParser.parseString("{\"level\": 3}").getAsJsonObject();

        LevelUpTrigger.Instance instance = codec.parse(JsonOps.INSTANCE, json).getOrThrow();

        // The trigger must be registered under `level_up` as the same object that the mod holds.
        assertSame(trigger, BuiltInRegistries.TRIGGER_TYPES.get(CompatTestMod.id("level_up")));
        assertEquals(3, instance.level);
        // The JSON has no `player` key, so the player condition is empty.
        assertTrue(instance.player().isEmpty());
        // Re-encoding must give exactly `{"level": 3}`, so the empty player condition is left out
        // of the output.
        assertEquals(json, codec.encodeStart(JsonOps.INSTANCE, instance).getOrThrow());
    }
}
