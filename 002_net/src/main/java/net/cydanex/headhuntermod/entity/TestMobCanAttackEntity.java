/*
 * Monster with a melee goal but no target goal, so it attacks only a target set from outside. It
 * uses monster attributes so the melee hit has an attack-damage value.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Test mob that melee-attacks whatever it is set to target (for example by the difficulty items'
 * creative right-click on it).
 */
public class TestMobCanAttackEntity extends Monster {
	public TestMobCanAttackEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<TestMobCanAttackEntity>) HeadhunterModModEntities.TEST_MOB_CAN_ATTACK.value(), world);
	}

	public TestMobCanAttackEntity(EntityType<TestMobCanAttackEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Priority 1 chase-and-hit goal at 1.2 times base speed. The false flag makes it drop
		// pursuit once it loses sight of the target, and with no target the goal never starts.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Monster attributes add ATTACK_DAMAGE on top of the mob defaults, which the melee goal's
		// hit reads.
		return Monster.createMonsterAttributes();
	}
}
