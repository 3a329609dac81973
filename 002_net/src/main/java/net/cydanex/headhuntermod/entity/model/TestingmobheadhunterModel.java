/*
 * Resolves the model, animation and texture locations for TestingmobheadhunterEntity. It shares
 * the headhunter geometry and animation files with the other hunter models, so only the texture
 * can differ.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.TestingmobheadhunterEntity;

import software.bernie.geckolib.model.GeoModel;

public class TestingmobheadhunterModel extends GeoModel<TestingmobheadhunterEntity> {
	@Override
	public ResourceLocation getAnimationResource(TestingmobheadhunterEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/headhunter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TestingmobheadhunterEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/headhunter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TestingmobheadhunterEntity entity) {
		// The texture is looked up from the entity on each call rather than fixed, so a getTexture
		// value of headhunter gives textures/entities/headhunter.png.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}
}
