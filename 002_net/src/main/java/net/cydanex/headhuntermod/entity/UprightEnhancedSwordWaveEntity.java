/*
 * Helper monster whose behaviour comes from UprightEnhancedSwordWaveProProcedure, called every
 * base tick with its position. It does not use the shared SwordWaveTickProProcedure that the other
 * sword-wave types call.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.UprightEnhancedSwordWaveProProcedure;

public class UprightEnhancedSwordWaveEntity extends Monster {
	public UprightEnhancedSwordWaveEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<UprightEnhancedSwordWaveEntity>) HeadhunterModModEntities.UPRIGHT_ENHANCED_SWORD_WAVE.value(), world);
	}

	public UprightEnhancedSwordWaveEntity(EntityType<UprightEnhancedSwordWaveEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Runs on both sides after the vanilla base tick. Its own procedure means changes to the
		// shared sword-wave tick do not reach this entity.
		UprightEnhancedSwordWaveProProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
