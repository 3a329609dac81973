/*
 * Plain monster with no model hooks whose behaviour comes entirely from LaserBeamProProcedure,
 * called once per base tick.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.LaserBeamProProcedure;

/**
 * Extends Monster directly rather than HHAnimatedMonster, so it has no texture or animation hooks.
 */
public class HelperLaserBeamEntity extends Monster {
	public HelperLaserBeamEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HelperLaserBeamEntity>) HeadhunterModModEntities.HELPER_LASER_BEAM.value(), world);
	}

	public HelperLaserBeamEntity(EntityType<HelperLaserBeamEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Called on both sides after the vanilla base tick, passing only the level and the entity,
		// not its coordinates.
		LaserBeamProProcedure.execute(this.level(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
