/*
 * Gives GeckoLib the resource locations for HHSpawnEntityEntity: the shared headhunter geometry
 * and animation files, plus a texture that each spawn entity names for itself.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HHSpawnEntityEntity;

import software.bernie.geckolib.model.GeoModel;

public class HHSpawnEntityModel extends GeoModel<HHSpawnEntityEntity> {
	@Override
	public ResourceLocation getAnimationResource(HHSpawnEntityEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/headhunter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(HHSpawnEntityEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/headhunter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HHSpawnEntityEntity entity) {
		// getTexture supplies only the bare file name; the folder prefix and .png suffix are added
		// here, so a value of headhunter becomes textures/entities/headhunter.png.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
