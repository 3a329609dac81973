/*
 * Draws the teleporter entity as a plain mob, using a model baked from its registered layer and
 * one fixed texture, with no extra render layers.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.Modelnew_teleporter;
import net.mcreator.inqusitorport.entity.InquisitorTeleporterEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class InquisitorTeleporterRenderer extends MobRenderer<InquisitorTeleporterEntity, Modelnew_teleporter<InquisitorTeleporterEntity>> {

	public InquisitorTeleporterRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION at construction; 0.5f is the shadow radius.
		super(context, new Modelnew_teleporter<>(context.bakeLayer(Modelnew_teleporter.LAYER_LOCATION)), 0.5f);
	}

	/**
	 * Ignores the entity, so every teleporter shares one texture.
	 */
	public ResourceLocation getTextureLocation(InquisitorTeleporterEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/teleporter.png");
	}
}
