// Stand-in for Minecraft's ShapedRecipePattern, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

// A width x height grid of ingredients; a grid matches it as is or mirrored left-right.
public final class ShapedRecipePattern {
    final int width, height;
    final NonNullList<Ingredient> ingredients;
    final Optional<Data> data;

    public ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Optional<Data> data) {
        this.width = width; this.height = height; this.ingredients = ingredients; this.data = data;
    }

    public int width() { return width; }

    public int height() { return height; }

    public NonNullList<Ingredient> ingredients() { return ingredients; }

    // The filled part of the grid must have the pattern's size.
    public boolean matches(CraftingInput input) {
        int minX = input.width(), minY = input.height(), maxX = -1, maxY = -1;
        for (int y = 0; y < input.height(); y++) for (int x = 0; x < input.width(); x++) {
            if (!input.getItem(x, y).isEmpty()) { minX = Math.min(minX, x); minY = Math.min(minY, y); maxX = Math.max(maxX, x); maxY = Math.max(maxY, y); }
        }
        if (maxX < 0) return ingredients.stream().allMatch(Ingredient::isEmpty);
        if (maxX - minX + 1 != width || maxY - minY + 1 != height) return false;
        return matches(input, minX, minY, false) || matches(input, minX, minY, true);
    }

    boolean matches(CraftingInput input, int ox, int oy, boolean mirrored) {
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            Ingredient want = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
            ItemStack have = input.getItem(ox + x, oy + y);
            if (!want.test(have)) return false;
        }
        return true;
    }

    public record Data(Map<Character, Ingredient> key, List<String> pattern) {}
}
