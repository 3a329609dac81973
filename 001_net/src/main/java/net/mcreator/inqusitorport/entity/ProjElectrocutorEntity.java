/*
 * Makes the bolt entity and, through shoot, fires one from a shooter at a target using
 * InquisitorProjectile's aiming.
 */
package net.mcreator.inqusitorport.entity;

import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Electrocutor's bolt.
 */
public class ProjElectrocutorEntity extends InquisitorProjectile {
	public ProjElectrocutorEntity(EntityType<? extends ProjElectrocutorEntity> type, Level world) {
		super(type, world);
	}

	public ProjElectrocutorEntity(EntityType<? extends ProjElectrocutorEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	public static ProjElectrocutorEntity shoot(LivingEntity entity, LivingEntity target) {
		// Creates the bolt owned by the shooter in the shooter's level, then fire aims it at speed
		// 1.6 with spread 12, sets base damage 3 and adds it to the world.
		return fire(new ProjElectrocutorEntity(inqusitorportportModEntities.PROJ_ELECTROCUTOR.value(), entity, entity.level()), entity, target, 3);
	}
}
