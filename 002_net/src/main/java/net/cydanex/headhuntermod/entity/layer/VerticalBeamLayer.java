/*
 * Render layer for the vertical beam that draws the baked model a second time. The pass uses an
 * eyes render type built from the entity's own texture and writes to a separate buffer for that
 * type.
 */
package net.cydanex.headhuntermod.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Second pass over the beam with its own texture as full-bright eyes, so the beam glows in the dark.
 */
public class VerticalBeamLayer extends GeoRenderLayer<VerticalBeamEntity> {
	public VerticalBeamLayer(GeoRenderer<VerticalBeamEntity> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void render(PoseStack poseStack, VerticalBeamEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// The eyes render type draws at full brightness regardless of world light. Building it
		// from the renderer's texture location keeps this pass in step with whatever texture the
		// main pass uses.
		RenderType glowRenderType = RenderType.eyes(getRenderer().getTextureLocation(animatable));
		// The incoming buffer belongs to the main render type and is not used. A buffer for the
		// glow type comes from bufferSource instead, and a colour of -1 (0xFFFFFFFF) draws the
		// texture untinted and opaque.
		getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, glowRenderType, bufferSource.getBuffer(glowRenderType), partialTick, packedLight, packedOverlay, -1);
	}
}
