/*
 * Supplies GeckoLib with the shadowhandgrabnoextendedarm geometry and animation for
 * ShadowGrabHandEntity. The texture is not fixed; it is taken from the entity each time the model
 * asks.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.ShadowGrabHandEntity;

import software.bernie.geckolib.model.GeoModel;

public class ShadowGrabHandModel extends GeoModel<ShadowGrabHandEntity> {
	@Override
	public ResourceLocation getAnimationResource(ShadowGrabHandEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/shadowhandgrabnoextendedarm.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ShadowGrabHandEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/shadowhandgrabnoextendedarm.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ShadowGrabHandEntity entity) {
		// Only the file name comes from getTexture; a value of shadowhand would resolve to
		// textures/entities/shadowhand.png in headhunter_mod.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
