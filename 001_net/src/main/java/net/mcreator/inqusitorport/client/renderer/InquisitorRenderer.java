/*
 * Renders the inquisitor entity with a baked model and a fixed base texture, and adds an eyes
 * layer that draws a second texture full-bright on top.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.ModelNew_TheInquisitor;
import net.mcreator.inqusitorport.entity.InquisitorEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorRenderer extends MobRenderer<InquisitorEntity, ModelNew_TheInquisitor<InquisitorEntity>> {

	public InquisitorRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION at construction; 0.5f is the shadow radius.
		super(context, new ModelNew_TheInquisitor<>(context.bakeLayer(ModelNew_TheInquisitor.LAYER_LOCATION)), 0.5f);
		// The layer only overrides renderType, swapping in RenderType.eyes with the _e texture so
		// those pixels ignore world lighting.
		addLayer(new EyesLayer<InquisitorEntity, ModelNew_TheInquisitor<InquisitorEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("inqusitorport:textures/entity/inquisitor_e.png"));
			}
		});
	}

	/**
	 * Ignores the entity; every inquisitor gets the same base texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/inquisitor.png");
	}
}
