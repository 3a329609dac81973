/*
 * Points GeckoLib at the geometry, animation and texture for HHDeathEntityEntity in the
 * headhunter_mod namespace. Geometry and animation are the shared headhunter files, so only the
 * texture can differ between entities.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;

import software.bernie.geckolib.model.GeoModel;

public class HHDeathEntityModel extends GeoModel<HHDeathEntityEntity> {
	@Override
	public ResourceLocation getAnimationResource(HHDeathEntityEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/headhunter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(HHDeathEntityEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/headhunter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HHDeathEntityEntity entity) {
		// The texture path is built from the entity's own getTexture value on each call, so a
		// value of headhunter resolves to textures/entities/headhunter.png.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
