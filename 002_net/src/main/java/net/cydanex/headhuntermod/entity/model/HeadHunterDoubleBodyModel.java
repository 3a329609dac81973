/*
 * Tells GeckoLib which model, animation and texture files to use for HeadHunterDoubleBodyEntity.
 * It reuses the same headhunter geometry and animation as the main hunter, and only the texture is
 * chosen per entity.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;

import software.bernie.geckolib.model.GeoModel;

public class HeadHunterDoubleBodyModel extends GeoModel<HeadHunterDoubleBodyEntity> {
	@Override
	public ResourceLocation getAnimationResource(HeadHunterDoubleBodyEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/headhunter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(HeadHunterDoubleBodyEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/headhunter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HeadHunterDoubleBodyEntity entity) {
		// Because the name comes from the entity instance, two double bodies can render with
		// different skins; a getTexture value of headhunter maps to
		// textures/entities/headhunter.png.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
