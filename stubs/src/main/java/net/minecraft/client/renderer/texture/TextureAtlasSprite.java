// Stand-in for Minecraft's TextureAtlasSprite, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name) { this.atlasLocation = atlasLocation; this.name = name; }

    public ResourceLocation atlasLocation() { return atlasLocation; }
    public ResourceLocation name() { return name; }
}
