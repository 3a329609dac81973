/*
 * Renders the stormcaller entity from a baked model and a fixed texture, with an eyes layer that
 * redraws the model using a full-bright overlay texture.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.Modelnew_stormcaller;
import net.mcreator.inqusitorport.entity.InquisitorStormcallerEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorStormcallerRenderer extends MobRenderer<InquisitorStormcallerEntity, Modelnew_stormcaller<InquisitorStormcallerEntity>> {

	public InquisitorStormcallerRenderer(EntityRendererProvider.Context context) {
		// Bakes the model from LAYER_LOCATION when the renderer is created; 0.5f sets the shadow
		// radius.
		super(context, new Modelnew_stormcaller<>(context.bakeLayer(Modelnew_stormcaller.LAYER_LOCATION)), 0.5f);
		// RenderType.eyes draws the _e texture without world lighting, so it glows over the lit
		// base pass.
		addLayer(new EyesLayer<InquisitorStormcallerEntity, Modelnew_stormcaller<InquisitorStormcallerEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("inqusitorport:textures/entity/stormcaller_e.png"));
			}
		});
	}

	/**
	 * Ignores the entity, so all stormcallers share the base texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorStormcallerEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/stormcaller.png");
	}
}
