/*
 * Draws the boss through GeckoLib with HeadHunterModel. The render type is always translucent, so
 * texture alpha shows through.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.model.HeadHunterModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * GeckoLib renderer for the HeadHunter boss, drawn translucent. The texture follows
 * HeadHunterEntity.getTexture() through HeadHunterModel.
 */
public class HeadHunterRenderer extends GeoEntityRenderer<HeadHunterEntity> {
	public HeadHunterRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HeadHunterModel());
		// 0.5 is the radius of the ground shadow drawn under the entity.
		this.shadowRadius = 0.5f;
	}

	@Override
	public RenderType getRenderType(HeadHunterEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		// Ignores the texture argument and asks getTextureLocation again, so the translucent type
		// always uses the animatable's own texture.
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
