// Stand-in for Minecraft's RecipeBookCategories, written from this project's calls (not the maker's code).
package net.minecraft.client;

public enum RecipeBookCategories {
}
