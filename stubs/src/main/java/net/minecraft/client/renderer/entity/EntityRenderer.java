// Stand-in for Minecraft's EntityRenderer, written from this project's calls (not the maker's code).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context context;
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }

    public abstract ResourceLocation getTextureLocation(T entity);
}
