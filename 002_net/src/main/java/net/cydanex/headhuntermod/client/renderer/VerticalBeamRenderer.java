/*
 * Draws this entity through GeckoLib with VerticalBeamModel and an extra VerticalBeamLayer. It
 * casts no shadow, uses a translucent render type, and stays upright while dying.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;
import net.cydanex.headhuntermod.entity.layer.VerticalBeamLayer;
import net.cydanex.headhuntermod.entity.model.VerticalBeamModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VerticalBeamRenderer extends GeoEntityRenderer<VerticalBeamEntity> {
	public VerticalBeamRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new VerticalBeamModel());
		// A zero shadow radius means no ground shadow is drawn.
		this.shadowRadius = 0f;
		// The layer is registered on this renderer and runs as part of each render of the entity.
		this.addRenderLayer(new VerticalBeamLayer(this));
	}

	/**
	 * The texture argument is unused, and the render type is built from getTextureLocation for the
	 * entity. Alpha blending lets see-through regions of the beam stay transparent.
	 */
	@Override
	public RenderType getRenderType(VerticalBeamEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}

	/**
	 * GeckoLib tilts a dying entity toward this angle as its death time advances. Returning 0
	 * keeps the beam upright through the whole death animation.
	 */
	@Override
	protected float getDeathMaxRotation(VerticalBeamEntity entityLivingBaseIn) {
		return 0.0F;
	}
}
