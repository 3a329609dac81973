/*
 * Draws this entity through GeckoLib with TestingmobheadhunterModel. It uses a translucent render
 * type and the largest shadow of these GeckoLib renderers.
 */
package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.TestingmobheadhunterEntity;
import net.cydanex.headhuntermod.entity.model.TestingmobheadhunterModel;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TestingmobheadhunterRenderer extends GeoEntityRenderer<TestingmobheadhunterEntity> {
	public TestingmobheadhunterRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new TestingmobheadhunterModel());
		// The shadow radius is in blocks. At 0.5 the shadow is noticeably wider than the 0 or 0.1
		// used by the other GeckoLib renderers here.
		this.shadowRadius = 0.5f;
	}

	/**
	 * The render type is built from getTextureLocation for the entity rather than from the texture
	 * argument. Being translucent, it alpha-blends partly transparent pixels.
	 */
	@Override
	public RenderType getRenderType(TestingmobheadhunterEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
		return RenderType.entityTranslucent(this.getTextureLocation(animatable));
	}
}
