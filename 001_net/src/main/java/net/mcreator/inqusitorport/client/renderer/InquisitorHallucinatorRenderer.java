/*
 * Renders the hallucinator entity in two passes: a lit base pass with a fixed texture, and an eyes
 * layer that redraws the model with a glowing overlay texture.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.ModelNew_hallucinator;
import net.mcreator.inqusitorport.entity.InquisitorHallucinatorEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorHallucinatorRenderer extends MobRenderer<InquisitorHallucinatorEntity, ModelNew_hallucinator<InquisitorHallucinatorEntity>> {

	public InquisitorHallucinatorRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION once per renderer; 0.5f is the shadow radius.
		super(context, new ModelNew_hallucinator<>(context.bakeLayer(ModelNew_hallucinator.LAYER_LOCATION)), 0.5f);
		// Added after super() because addLayer needs the renderer that the layer is attached to;
		// RenderType.eyes draws the _e texture full-bright.
		addLayer(new EyesLayer<InquisitorHallucinatorEntity, ModelNew_hallucinator<InquisitorHallucinatorEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("inqusitorport:textures/entity/hallucinator_e.png"));
			}
		});
	}

	/**
	 * Ignores the entity, so every hallucinator uses the same base texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorHallucinatorEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/hallucinator.png");
	}
}
