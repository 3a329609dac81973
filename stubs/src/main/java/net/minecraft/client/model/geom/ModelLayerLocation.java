// Stand-in for Minecraft's ModelLayerLocation, written from this project's calls (not the maker's code).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
    public String toString() { return model + "#" + layer; }
}
