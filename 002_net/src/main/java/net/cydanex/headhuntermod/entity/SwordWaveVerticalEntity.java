/*
 * Vertical sword-wave type that runs the shared SwordWaveTickProProcedure each base tick. Nothing
 * in this class differs from SwordWaveEntity except the registered type it resolves.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.SwordWaveTickProProcedure;

public class SwordWaveVerticalEntity extends Monster {
	public SwordWaveVerticalEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<SwordWaveVerticalEntity>) HeadhunterModModEntities.SWORD_WAVE_VERTICAL.value(), world);
	}

	public SwordWaveVerticalEntity(EntityType<SwordWaveVerticalEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Runs on both sides with the current coordinates. A change to the shared procedure
		// affects all three sword-wave types at once.
		SwordWaveTickProProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
