package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * The Inquisitor: a melee boss whose hits and target changes trigger the abilities in EventHandler.
 */
public class InquisitorEntity extends InquisitorMeleeEntity {
	public InquisitorEntity(EntityType<InquisitorEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(150, 10, 8, 32);
	}
}
