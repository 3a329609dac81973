// Stand-in for Minecraft's RecipeHolder, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
