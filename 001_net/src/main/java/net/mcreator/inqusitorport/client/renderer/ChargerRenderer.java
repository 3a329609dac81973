/*
 * Draws the charger entity as a mob, using a model baked from its registered layer and a single
 * fixed texture.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.Modelcharger;
import net.mcreator.inqusitorport.entity.ChargerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ChargerRenderer extends MobRenderer<ChargerEntity, Modelcharger<ChargerEntity>> {

	public ChargerRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION at construction; 0.5f is the shadow radius.
		super(context, new Modelcharger<>(context.bakeLayer(Modelcharger.LAYER_LOCATION)), 0.5f);
	}

	/**
	 * Ignores the entity, so every charger shares one texture.
	 */
	public ResourceLocation getTextureLocation(ChargerEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/charger.png");
	}
}
