// Stand-in for Minecraft's ThrownItemRenderer, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    public ThrownItemRenderer(EntityRendererProvider.Context context) { super(context); }

    // Thrown items are drawn from the block/item atlas.
    public ResourceLocation getTextureLocation(T entity) { return ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png"); }
}
