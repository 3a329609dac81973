/*
 * Makes a hovering illager-type monster that targets the nearest player and shoots
 * ProjElectrocutorEntity bolts at it. Its own attack damage is zero, so the harm it does comes
 * from the bolt's base damage of 3. The RangedAttackGoal calls performRangedAttack, which hands
 * the shot to ProjElectrocutorEntity.shoot.
 */
package net.mcreator.inqusitorport.entity;

import dev.selvolia.compat.mc.EntityCompat;
import dev.selvolia.compat.mc.MobType;
import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A small floating bolt summoned above the Inquisitor; it hovers and shoots electrocutor bolts.
 */
public class InquisitorElctrocutorEntity extends Monster implements RangedAttackMob, MobType.Holder {
	public InquisitorElctrocutorEntity(EntityType<InquisitorElctrocutorEntity> type, Level world) {
		super(type, world);
		// Keeps the AI on, so the goals registered below run.
		setNoAi(false);
		// With gravity off it stays at the height where it spawned.
		setNoGravity(true);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Targets a player without needing sight or a reachable path, so a player behind a wall
		// can still be picked.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, false, false));
		// Moves at speed factor 1, shoots once every 40 ticks and attacks only within 10 blocks of
		// its target.
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1, 40, 10));
		this.goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 10));
	}

	@Override
	public void performRangedAttack(LivingEntity target, float flval) {
		// The power argument is ignored; each shot uses the fixed speed and damage set in
		// ProjElectrocutorEntity.shoot.
		ProjElectrocutorEntity.shoot(this, target);
	}

	@Override
	public MobType getMobType() {
		return MobType.ILLAGER;
	}

	@Override
	public boolean isInvertedHealAndHarm() {
		// The result depends on EntityCompat's rule for the ILLAGER type returned above.
		return EntityCompat.isInvertedHealAndHarm(this, getMobType());
	}

	/**
	 * 10 health, no armor and 0 melee damage.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = HolderCompat.addAttribute(builder, Attributes.MOVEMENT_SPEED.value(), 0.3);
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 10);
		builder = HolderCompat.addAttribute(builder, Attributes.ARMOR.value(), 0);
		builder = HolderCompat.addAttribute(builder, Attributes.ATTACK_DAMAGE.value(), 0);
		builder = HolderCompat.addAttribute(builder, Attributes.FOLLOW_RANGE.value(), 16);
		return builder;
	}
}
