/*
 * Monster whose AI is switched off as soon as it is built, so it stands still and never runs
 * goals, but it can still be hit and targeted.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Test target without AI; the HeadHunter picks it before any other target.
 */
public class NoAIPunchingBagEntity extends Monster {
	public NoAIPunchingBagEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<NoAIPunchingBagEntity>) HeadhunterModModEntities.NO_AI_PUNCHING_BAG.value(), world);
	}

	public NoAIPunchingBagEntity(EntityType<NoAIPunchingBagEntity> type, Level world) {
		super(type, world);
		// Set in the type constructor, which the packet constructor also goes through, so every
		// instance starts with no AI. NoAI is saved with the entity.
		this.setNoAi(true);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
