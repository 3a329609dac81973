/*
 * Draws the trumpeteer entity as a plain mob, using a model baked from its registered layer and
 * one fixed texture, with no extra render layers.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.Modelnew_Trumpeteer;
import net.mcreator.inqusitorport.entity.InquisitorTrumpeteerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorTrumpeteerRenderer extends MobRenderer<InquisitorTrumpeteerEntity, Modelnew_Trumpeteer<InquisitorTrumpeteerEntity>> {

	public InquisitorTrumpeteerRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION at construction; 0.5f is the shadow radius.
		super(context, new Modelnew_Trumpeteer<>(context.bakeLayer(Modelnew_Trumpeteer.LAYER_LOCATION)), 0.5f);
	}

	/**
	 * Ignores the entity, so every trumpeteer shares one texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorTrumpeteerEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/trumpeteer.png");
	}
}
