/*
 * Draws this entity through GeckoLib with ShadowGrabHandModel. It casts no shadow and uses a
 * translucent render type.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.ShadowGrabHandEntity;
import net.cydanex.headhuntermod.entity.model.ShadowGrabHandModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ShadowGrabHandRenderer extends GeoEntityRenderer<ShadowGrabHandEntity> {
	public ShadowGrabHandRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ShadowGrabHandModel());
		// Zero shadow radius disables the ground shadow entirely.
		this.shadowRadius = 0f;
	}

	/**
	 * The texture argument is ignored and getTextureLocation is called for the entity.
	 * entityTranslucent then blends semi-transparent pixels with the scene behind them rather than
	 * drawing them solid.
	 */
	@Override
	public RenderType getRenderType(ShadowGrabHandEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
