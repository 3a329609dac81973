package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A melee follower of the Inquisitor; EventHandler charges it up with Speed and Strength, and its next hit discharges it.
 */
public class ChargerEntity extends InquisitorMeleeEntity {
	public ChargerEntity(EntityType<ChargerEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(30, 2, 6, 16);
	}
}
