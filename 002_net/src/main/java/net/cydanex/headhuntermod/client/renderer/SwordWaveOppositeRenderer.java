/*
 * Renders this entity with the Modelswordwaveopposite model in a lit pass. It then renders it
 * again through an eyes layer using the same texture, so that texture also glows at full
 * brightness.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modelswordwaveopposite;
import net.cydanex.headhuntermod.entity.SwordWaveOppositeEntity;

public class SwordWaveOppositeRenderer extends MobRenderer<SwordWaveOppositeEntity, Modelswordwaveopposite<SwordWaveOppositeEntity>> {
	public SwordWaveOppositeRenderer(EntityRendererProvider.Context context) {
		// The model is baked from the context, and the 0f shadow radius means no shadow is cast.
		super(context, new Modelswordwaveopposite<>(context.bakeLayer(Modelswordwaveopposite.LAYER_LOCATION)), 0f);
		// The EyesLayer draws this renderer's model once more with RenderType.eyes. That pass
		// ignores world light, so the wave stays bright in the dark.
		this.addLayer(new EyesLayer<SwordWaveOppositeEntity, Modelswordwaveopposite<SwordWaveOppositeEntity>>(this) {
			@Override
			public RenderType renderType() {
				return RenderType.eyes(DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png"));
			}
		});
	}

	/**
	 * This path must match the eyes layer's path above, or the glowing pass and the base pass will
	 * differ.
	 */
	@Override
	public ResourceLocation getTextureLocation(SwordWaveOppositeEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/swordwavetexture.png");
	}
}
