/*
 * Draws this entity with the Modelswordwaveopposite model in a normal lit pass. It then draws it
 * again through an eyes layer with the same texture, so the image also glows regardless of world
 * light.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwaveopposite;
import net.cydanex.headhuntermod.entity.EnhancedOppositeSwordWaveEntity;

public class EnhancedOppositeSwordWaveRenderer extends MobRenderer<EnhancedOppositeSwordWaveEntity, Modelswordwaveopposite<EnhancedOppositeSwordWaveEntity>> {
	public EnhancedOppositeSwordWaveRenderer(EntityRendererProvider.Context context) {
		// The model is baked from the context. A 0f shadow radius means nothing is drawn on the
		// ground beneath it.
		super(context, new Modelswordwaveopposite<>(context.bakeLayer(Modelswordwaveopposite.LAYER_LOCATION)), 0f);
		// The anonymous EyesLayer reuses this renderer's model. RenderType.eyes draws that model
		// at full brightness over the lit base pass.
		this.addLayer(new EyesLayer<EnhancedOppositeSwordWaveEntity, Modelswordwaveopposite<EnhancedOppositeSwordWaveEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("headhunter_mod:textures/entities/enhancedswordwavetexture.png"));
			}
		});
	}

	/**
	 * Keep this path equal to the one in the eyes layer above, or the glow and the base pass will
	 * show different images.
	 */
	@Override
	public ResourceLocation getTextureLocation(EnhancedOppositeSwordWaveEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/enhancedswordwavetexture.png");
	}
}
