/*
 * Draws this entity through GeckoLib using HeadHunterDoubleBodyModel. It is drawn with no shadow
 * and with a translucent render type.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;
import net.cydanex.headhuntermod.entity.model.HeadHunterDoubleBodyModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HeadHunterDoubleBodyRenderer extends GeoEntityRenderer<HeadHunterDoubleBodyEntity> {
	public HeadHunterDoubleBodyRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HeadHunterDoubleBodyModel());
		// A shadow radius of zero means no ground shadow is drawn.
		this.shadowRadius = 0f;
	}

	/**
	 * The render type is built from getTextureLocation for the entity, and the texture argument is
	 * unused. Translucent mode blends alpha, so faded texture regions stay see-through rather than
	 * solid.
	 */
	@Override
	public RenderType getRenderType(HeadHunterDoubleBodyEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
