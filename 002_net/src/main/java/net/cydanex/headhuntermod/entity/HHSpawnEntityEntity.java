/*
 * Animated entity with a fixed texture name and the default mob attributes. It has no tick hook,
 * goals or spawn hook of its own, so any behaviour comes from HHAnimatedMonster or from outside
 * code.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

public class HHSpawnEntityEntity extends HHAnimatedMonster {
	/**
	 * Packet constructor: the packet is unused and the entity type comes from the registry holder.
	 */
	public HHSpawnEntityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HHSpawnEntityEntity>) HeadhunterModModEntities.HH_SPAWN_ENTITY.value(), world);
	}

	public HHSpawnEntityEntity(EntityType<HHSpawnEntityEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		// Texture name handed to the renderer; the same name is used by
		// TestingmobheadhunterEntity.
		return "headhunterdifflook1";
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Only the default mob attributes, so max health stays at 20.
		return Mob.createMobAttributes();
	}
}
