/*
 * Gives GeckoLib the shared headhunter geometry, animation and per-entity texture, and in
 * setCustomAnimations turns the Head bone to follow the entity's head pitch and yaw. That head
 * turn is scaled by a 0 or 1 factor, so it is switched off while the client is paused and the
 * entity does not animate during pause.
 */
package net.cydanex.headhuntermod.entity.model;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class HeadHunterModel extends GeoModel<HeadHunterEntity> {
	@Override
	public ResourceLocation getAnimationResource(HeadHunterEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "animations/headhunter.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(HeadHunterEntity entity) {
		return DataCompat.resourceLocation("headhunter_mod", "geo/headhunter.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(HeadHunterEntity entity) {
		// A getTexture value of headhunter resolves to textures/entities/headhunter.png.
		return DataCompat.resourceLocation("headhunter_mod", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(HeadHunterEntity animatable, long instanceId, AnimationState<HeadHunterEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		GeoBone head = this.getAnimationProcessor().getBone("Head");
		EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
		// bodyId is a 0/1 multiplier: it stays 1 normally and becomes 0 only when the game is
		// paused and the entity does not animate while paused, which zeroes both head rotations
		// below.
		int bodyId = 1;
		if (Minecraft.getInstance().isPaused() && !animatable.shouldPlayAnimsWhileGamePaused()) {
			bodyId = 0;
		}
		// Pitch and yaw arrive in degrees while bones take radians, so a head pitch of 45 becomes
		// about 0.785 when bodyId is 1. limbSwingAmount carries the pitch into setRotX and
		// limbSwing carries the yaw into setRotY.
		float limbSwingAmount = entityData.headPitch() * ((float) Math.PI / 180) * bodyId;
		float limbSwing = entityData.netHeadYaw() * ((float) Math.PI / 180) * bodyId;
		head.setRotX(limbSwingAmount);
		head.setRotY(limbSwing);
	}
}
