/*
 * Draws the champion entity as a mob, using a model baked from its registered layer and a single
 * fixed texture.
 */
package net.mcreator.inqusitorport.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.mcreator.inqusitorport.client.model.Modelchampion;
import net.mcreator.inqusitorport.entity.ChampionEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ChampionRenderer extends MobRenderer<ChampionEntity, Modelchampion<ChampionEntity>> {

	public ChampionRenderer(EntityRendererProvider.Context context) {
		// The model is baked from LAYER_LOCATION when the renderer is built; 0.5f is the shadow
		// radius.
		super(context, new Modelchampion<>(context.bakeLayer(Modelchampion.LAYER_LOCATION)), 0.5f);
	}

	/**
	 * Ignores the entity, so every champion shares one texture.
	 */
	public ResourceLocation getTextureLocation(ChampionEntity entity) {
		return DataCompat.resourceLocation("inqusitorport:textures/entity/champion.png");
	}
}
