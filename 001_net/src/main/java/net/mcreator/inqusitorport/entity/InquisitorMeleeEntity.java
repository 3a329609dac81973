/*
 * Supplies the shared AI, mob type and attribute builder for the Inquisitor and its melee
 * followers; each subclass only passes its numbers to attributes. Target goals rank players, then
 * villagers, then iron golems, and need line of sight. Movement goals put melee attack first, then
 * strolling, looking and floating. Subclasses must call this constructor, and their
 * createAttributes must use attributes so that movement speed stays 0.3.
 */
package net.mcreator.inqusitorport.entity;

import dev.selvolia.compat.mc.EntityCompat;
import dev.selvolia.compat.mc.MobType;
import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Inquisitor and its melee followers: illagers that target players, villagers and golems
 * (like the Trumpeteer) and hit them in close combat.
 */
public abstract class InquisitorMeleeEntity extends Monster implements MobType.Holder {
	protected InquisitorMeleeEntity(EntityType<? extends InquisitorMeleeEntity> type, Level world) {
		super(type, world);
		// Keeps the AI on, so the goals registered below run.
		setNoAi(false);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// The true flag means the target must be seen; a lower number wins, so a visible player
		// beats a villager or golem.
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal(this, Player.class, true, false));
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal(this, Villager.class, true, false));
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal(this, IronGolem.class, true, false));
		// Chases at 1.2 times its walking speed and drops the chase once the target is out of
		// sight.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false));
		this.goalSelector.addGoal(2, new RandomStrollGoal(this, 1));
		this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 10));
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
		// Lowest priority, so swimming upward yields to attacks and strolling when both claim the
		// same controls.
		this.goalSelector.addGoal(5, new FloatGoal(this));
	}

	@Override
	public MobType getMobType() {
		return MobType.ILLAGER;
	}

	@Override
	public boolean isInvertedHealAndHarm() {
		// The result follows EntityCompat's rule for the ILLAGER type.
		return EntityCompat.isInvertedHealAndHarm(this, getMobType());
	}

	/**
	 * Package-private, for subclasses in this package; for example InquisitorStormcallerEntity
	 * passes 30, 2, 5, 16 and gets 30 health, 2 armor, 5 attack damage and a 16-block follow
	 * range.
	 */
	static AttributeSupplier.Builder attributes(double health, double armor, double attack, double follow) {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = HolderCompat.addAttribute(builder, Attributes.MOVEMENT_SPEED.value(), 0.3);
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), health);
		builder = HolderCompat.addAttribute(builder, Attributes.ARMOR.value(), armor);
		builder = HolderCompat.addAttribute(builder, Attributes.ATTACK_DAMAGE.value(), attack);
		builder = HolderCompat.addAttribute(builder, Attributes.FOLLOW_RANGE.value(), follow);
		return builder;
	}
}
