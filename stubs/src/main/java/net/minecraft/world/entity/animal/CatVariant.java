// Stand-in for Minecraft's CatVariant, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.animal;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A cat's coat: the texture it shows. */
public record CatVariant(ResourceLocation texture) {
    public static final ResourceKey<CatVariant> BLACK = ResourceKey.create(Registries.CAT_VARIANT, ResourceLocation.withDefaultNamespace("black"));
}
