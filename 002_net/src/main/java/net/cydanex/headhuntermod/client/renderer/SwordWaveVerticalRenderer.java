/*
 * Renders this entity with the Modelswordwavevertical model. It adds an eyes layer that redraws
 * the same texture unaffected by world lighting, so the shape glows over its normal lit pass.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwavevertical;
import net.cydanex.headhuntermod.entity.SwordWaveVerticalEntity;

public class SwordWaveVerticalRenderer extends MobRenderer<SwordWaveVerticalEntity, Modelswordwavevertical<SwordWaveVerticalEntity>> {
	public SwordWaveVerticalRenderer(EntityRendererProvider.Context context) {
		// The model is baked from Modelswordwavevertical.LAYER_LOCATION. The final 0f is the
		// shadow radius, which disables the shadow.
		super(context, new Modelswordwavevertical<SwordWaveVerticalEntity>(context.bakeLayer(Modelswordwavevertical.LAYER_LOCATION)), 0f);
		// This layer reuses this renderer's model with RenderType.eyes, which draws at full
		// brightness whatever the light level.
		this.addLayer(new EyesLayer<SwordWaveVerticalEntity, Modelswordwavevertical<SwordWaveVerticalEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png"));
			}
		});
	}

	/**
	 * This path is the same as the eyes layer's, so the two passes overlap exactly. Change them
	 * together.
	 */
	@Override
	public ResourceLocation getTextureLocation(SwordWaveVerticalEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png");
	}
}
