/*
 * Renders this entity with the Modelswordwave model twice. The first pass is lit normally; the
 * second is an eyes layer with the same texture that shows at full brightness.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwave;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;

public class EnhancedSwordWaveRenderer extends MobRenderer<EnhancedSwordWaveEntity, Modelswordwave<EnhancedSwordWaveEntity>> {
	public EnhancedSwordWaveRenderer(EntityRendererProvider.Context context) {
		// The model comes from the layer baked under Modelswordwave.LAYER_LOCATION. A shadow
		// radius of 0f disables the shadow.
		super(context, new Modelswordwave<>(context.bakeLayer(Modelswordwave.LAYER_LOCATION)), 0f);
		// The layer reuses this renderer's model, and RenderType.eyes makes it ignore light levels
		// so the texture appears to glow.
		this.addLayer(new EyesLayer<EnhancedSwordWaveEntity, Modelswordwave<EnhancedSwordWaveEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("headhunter_mod:textures/entities/enhancedswordwavetexture.png"));
			}
		});
	}

	/**
	 * This path matches the eyes layer's texture. If one is changed without the other, the two
	 * passes no longer line up visually.
	 */
	@Override
	public ResourceLocation getTextureLocation(EnhancedSwordWaveEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/enhancedswordwavetexture.png");
	}
}
