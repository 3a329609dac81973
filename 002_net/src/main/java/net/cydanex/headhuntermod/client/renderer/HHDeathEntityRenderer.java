/*
 * Draws this entity through GeckoLib with HHDeathEntityModel, a very small shadow and a
 * translucent render type.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.entity.model.HHDeathEntityModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HHDeathEntityRenderer extends GeoEntityRenderer<HHDeathEntityEntity> {
	public HHDeathEntityRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HHDeathEntityModel());
		// The shadow radius is in blocks, so 0.1 leaves only a faint spot under the entity.
		this.shadowRadius = 0.1f;
	}

	/**
	 * This ignores the texture argument and builds entityTranslucent from getTextureLocation.
	 * Semi-transparent texels then blend with whatever lies behind them instead of being drawn
	 * opaque.
	 */
	@Override
	public RenderType getRenderType(HHDeathEntityEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
