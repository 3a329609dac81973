/*
 * Renders this entity with the Modelswordwave model but with the direction-lock texture rather
 * than the sword-wave one. It adds no eyes layer, so it has no glow and no shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwave;
import net.cydanex.headhuntermod.entity.UprightEnhancedSwordWaveEntity;

public class UprightEnhancedSwordWaveRenderer extends MobRenderer<UprightEnhancedSwordWaveEntity, Modelswordwave<UprightEnhancedSwordWaveEntity>> {
	public UprightEnhancedSwordWaveRenderer(EntityRendererProvider.Context context) {
		// The model is baked from Modelswordwave.LAYER_LOCATION, and the 0f shadow radius disables
		// the shadow.
		super(context, new Modelswordwave<UprightEnhancedSwordWaveEntity>(context.bakeLayer(Modelswordwave.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(UprightEnhancedSwordWaveEntity entity) {
		// The same fixed texture is used for every instance.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
