/*
 * Points GeckoLib at the verticalbeamlessparticles geometry and animation for VerticalBeamEntity.
 * The texture name is read from the entity instead of being fixed.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;

import software.bernie.geckolib.model.GeoModel;

public class VerticalBeamModel extends GeoModel<VerticalBeamEntity> {
	@Override
	public ResourceLocation getAnimationResource(VerticalBeamEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/verticalbeamlessparticles.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(VerticalBeamEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/verticalbeamlessparticles.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(VerticalBeamEntity entity) {
		// getTexture returns the bare name; with a value of beam the result would be
		// textures/entities/beam.png under headhunter_mod.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
