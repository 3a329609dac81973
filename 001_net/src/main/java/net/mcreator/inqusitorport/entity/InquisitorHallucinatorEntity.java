package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A melee follower of the Inquisitor; EventHandler makes it glow whenever it picks a target.
 */
public class InquisitorHallucinatorEntity extends InquisitorMeleeEntity {
	public InquisitorHallucinatorEntity(EntityType<InquisitorHallucinatorEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(30, 2, 4, 16);
	}
}
