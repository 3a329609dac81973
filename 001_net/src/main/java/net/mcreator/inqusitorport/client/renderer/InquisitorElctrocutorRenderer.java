/*
 * Draws the electrocutor entity with a baked model and a base texture. An eyes layer then draws
 * the model again with a second texture that is unaffected by world lighting, so its pixels glow.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.ModelNew_bolt_entity;
import net.mcreator.inqusitorport.entity.InquisitorElctrocutorEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorElctrocutorRenderer extends MobRenderer<InquisitorElctrocutorEntity, ModelNew_bolt_entity<InquisitorElctrocutorEntity>> {

	public InquisitorElctrocutorRenderer(EntityRendererProvider.Context context) {
		// Passes a shadow radius of 0.1f, much smaller than the 0.5f used by the other renderers
		// here.
		super(context, new ModelNew_bolt_entity<>(context.bakeLayer(ModelNew_bolt_entity.LAYER_LOCATION)), 0.1f);
		// The anonymous EyesLayer only overrides renderType; RenderType.eyes draws the _e texture
		// full-bright over the base pass.
		addLayer(new EyesLayer<InquisitorElctrocutorEntity, ModelNew_bolt_entity<InquisitorElctrocutorEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("inqusitorport:textures/entity/bolt_entity_e.png"));
			}
		});
	}

	/**
	 * Ignores the entity, so every instance shares the base texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorElctrocutorEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/bolt_entity.png");
	}
}
