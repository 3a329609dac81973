/*
 * Makes a melee follower that uses all of InquisitorMeleeEntity's behaviour and sets only its own
 * stats.
 */
package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A melee follower of the Inquisitor, summoned in pairs.
 */
public class InquisitorStormcallerEntity extends InquisitorMeleeEntity {
	public InquisitorStormcallerEntity(EntityType<InquisitorStormcallerEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// 30 health, 2 armor, 5 attack damage, 16-block follow range.
		return attributes(30, 2, 5, 16);
	}
}
