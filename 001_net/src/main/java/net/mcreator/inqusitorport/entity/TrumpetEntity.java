/*
 * Makes the trumpet blast entity and fires one through InquisitorProjectile's shared aiming.
 */
package net.mcreator.inqusitorport.entity;

import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Trumpeteer's sound blast.
 */
public class TrumpetEntity extends InquisitorProjectile {
	public TrumpetEntity(EntityType<? extends TrumpetEntity> type, Level world) {
		super(type, world);
	}

	public TrumpetEntity(EntityType<? extends TrumpetEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	public static TrumpetEntity shoot(LivingEntity entity, LivingEntity target) {
		// Owned by the shooter; fire gives it speed 1.6, spread 12 and base damage 2, then spawns
		// it.
		return fire(new TrumpetEntity(inqusitorportportModEntities.TRUMPET.value(), entity, entity.level()), entity, target, 2);
	}
}
