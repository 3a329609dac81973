/*
 * Renders this entity through GeckoLib with HHSpawnEntityModel, a small shadow and alpha-blended
 * translucency.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HHSpawnEntityEntity;
import net.cydanex.headhuntermod.entity.model.HHSpawnEntityModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HHSpawnEntityRenderer extends GeoEntityRenderer<HHSpawnEntityEntity> {
	public HHSpawnEntityRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HHSpawnEntityModel());
		// The shadow radius is in blocks, and 0.1 gives a barely visible ground shadow.
		this.shadowRadius = 0.1f;
	}

	/**
	 * The texture is resolved again through getTextureLocation rather than taken from the
	 * parameter. entityTranslucent lets partly transparent pixels blend with what is behind them.
	 */
	@Override
	public RenderType getRenderType(HHSpawnEntityEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
