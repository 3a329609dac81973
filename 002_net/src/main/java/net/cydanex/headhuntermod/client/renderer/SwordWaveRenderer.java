/*
 * Draws this entity with the Modelswordwave model in a normally lit pass. It adds an eyes layer
 * that redraws the same texture at full brightness, so the wave glows.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwave;
import net.cydanex.headhuntermod.entity.SwordWaveEntity;

public class SwordWaveRenderer extends MobRenderer<SwordWaveEntity, Modelswordwave<SwordWaveEntity>> {
	public SwordWaveRenderer(EntityRendererProvider.Context context) {
		// The model is baked under Modelswordwave.LAYER_LOCATION. A shadow radius of 0f means no
		// ground shadow.
		super(context, new Modelswordwave<>(context.bakeLayer(Modelswordwave.LAYER_LOCATION)), 0f);
		// The anonymous layer reuses this renderer's model. RenderType.eyes renders it without
		// light falloff.
		this.addLayer(new EyesLayer<SwordWaveEntity, Modelswordwave<SwordWaveEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png"));
			}
		});
	}

	/**
	 * This is the same path as the eyes layer uses. Change both together.
	 */
	@Override
	public ResourceLocation getTextureLocation(SwordWaveEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png");
	}
}
