package net.mcreator.inqusitorport.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

/**
 * A melee follower of the Inquisitor, summoned in pairs with the Chargers.
 */
public class ChampionEntity extends InquisitorMeleeEntity {
	public ChampionEntity(EntityType<ChampionEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return attributes(40, 6, 7, 16);
	}
}
