/*
 * Applies the shadow drain penalty to a living entity. For attack damage, attack speed, movement
 * speed and flying speed, it saves the current base value in persistent data and then scales that
 * base by a factor set by the effect's amplifier. ShadowDrainExpireProProcedure reads the saved
 * values back, so start and expire must alternate. Each attribute is handled on its own and is
 * skipped if the entity lacks it.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class ShadowDrainStartProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The factor is 1 - (1 + amplifier) * 0.1: amplifier 0 gives 0.9, amplifier 2 gives 0.7
		// and amplifier 9 gives 0. Without the effect the amplifier counts as 0, so the base still
		// drops by a tenth. For example, a base attack damage of 6 at amplifier 1 becomes 6 * 0.8
		// = 4.8.
		if (entity instanceof LivingEntity _livingEntity2 && HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()) != null) {
			{
				// The base is saved before it is scaled, so the stored value is the one the expire
				// step restores.
				entity.getPersistentData().putDouble("shadowdraineffectattackdamage", HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()).getBaseValue());
			}
			HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()).setBaseValue(
					HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()).getBaseValue()
							* (1 - (1 + (entity instanceof LivingEntity _livEnt12 && HolderCompat.hasEffect(_livEnt12, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value())
									? HolderCompat.getEffect(_livEnt12, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()).getAmplifier()
									: 0)) * 0.1));
		}
		// Attack speed goes through the same save-then-scale steps with the same factor; for
		// example, 4 becomes 3.6 at amplifier 0.
		if (entity instanceof LivingEntity _livingEntity14 && HolderCompat.getAttribute(_livingEntity14, (Attribute) Attributes.ATTACK_SPEED.value()) != null) {
			{
				entity.getPersistentData().putDouble("shadowdraineffectattackspeed", HolderCompat.getAttribute(_livingEntity14, (Attribute) Attributes.ATTACK_SPEED.value()).getBaseValue());
			}
			HolderCompat.getAttribute(_livingEntity14, (Attribute) Attributes.ATTACK_SPEED.value()).setBaseValue(
					HolderCompat.getAttribute(_livingEntity14, (Attribute) Attributes.ATTACK_SPEED.value()).getBaseValue()
							* (1 - (1 + (entity instanceof LivingEntity _livEnt24 && HolderCompat.hasEffect(_livEnt24, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value())
									? HolderCompat.getEffect(_livEnt24, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()).getAmplifier()
									: 0)) * 0.1));
		}
		// Movement speed is slowed by the same factor, so 0.25 at amplifier 1 becomes 0.2.
		if (entity instanceof LivingEntity _livingEntity26 && HolderCompat.getAttribute(_livingEntity26, (Attribute) Attributes.MOVEMENT_SPEED.value()) != null) {
			{
				entity.getPersistentData().putDouble("shadowdraineffectmovementspeed", HolderCompat.getAttribute(_livingEntity26, (Attribute) Attributes.MOVEMENT_SPEED.value()).getBaseValue());
			}
			HolderCompat.getAttribute(_livingEntity26, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(
					HolderCompat.getAttribute(_livingEntity26, (Attribute) Attributes.MOVEMENT_SPEED.value()).getBaseValue()
							* (1 - (1 + (entity instanceof LivingEntity _livEnt36 && HolderCompat.hasEffect(_livEnt36, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value())
									? HolderCompat.getEffect(_livEnt36, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()).getAmplifier()
									: 0)) * 0.1));
		}
		// Flying speed is treated the same way. Each block reads the amplifier afresh, so all four
		// attributes share one factor while the effect is unchanged.
		if (entity instanceof LivingEntity _livingEntity38 && HolderCompat.getAttribute(_livingEntity38, (Attribute) Attributes.FLYING_SPEED.value()) != null) {
			{
				entity.getPersistentData().putDouble("shadowdraineffectflyingspeed", HolderCompat.getAttribute(_livingEntity38, (Attribute) Attributes.FLYING_SPEED.value()).getBaseValue());
			}
			HolderCompat.getAttribute(_livingEntity38, (Attribute) Attributes.FLYING_SPEED.value()).setBaseValue(
					HolderCompat.getAttribute(_livingEntity38, (Attribute) Attributes.FLYING_SPEED.value()).getBaseValue()
							* (1 - (1 + (entity instanceof LivingEntity _livEnt48 && HolderCompat.hasEffect(_livEnt48, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value())
									? HolderCompat.getEffect(_livEnt48, (MobEffect) HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()).getAmplifier()
									: 0)) * 0.1));
		}
	}
}
