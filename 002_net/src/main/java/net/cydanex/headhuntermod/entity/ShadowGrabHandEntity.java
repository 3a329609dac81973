package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.ShadowGrabHandV2ProProcedure;

/**
 * The shadow hand of the shadow grab. ShadowGrabProProcedure spawns it (invulnerable, no gravity)
 * and its tick procedure flies it out, hits and drags the target back.
 */
public class ShadowGrabHandEntity extends HHAnimatedMonster {
	public ShadowGrabHandEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<ShadowGrabHandEntity>) HeadhunterModModEntities.SHADOW_GRAB_HAND.value(), world);
	}

	public ShadowGrabHandEntity(EntityType<ShadowGrabHandEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		return "shadowhandgrabnoextendedarm";
	}

	@Override
	public void baseTick() {
		super.baseTick();
		ShadowGrabHandV2ProProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	protected boolean walks() {
		return false;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
