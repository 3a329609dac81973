/*
 * Turns the damage-adaptation state of an entity into protection. During a staggerstun move, it
 * sets a damage-immunity flag in persistent data once enough health has been lost since the stun.
 * Otherwise, from adaptation amplifier 2 upward, it grants a one-tick Resistance effect scaled by
 * that amplifier.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.CompatMobEffectInstance;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HHAdaptationeffectTickProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The share of max health that must be lost during a stun depends on the stored difficulty
		// string: vanilla 0.3, hard 0.25, vhard 0.2, and any other value 0.15.
		double staggerstunmaxhealththreshold = 0;
		if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
			staggerstunmaxhealththreshold = 0.3;
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
			staggerstunmaxhealththreshold = 0.25;
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
			staggerstunmaxhealththreshold = 0.2;
		} else {
			staggerstunmaxhealththreshold = 0.15;
		}
		// Health lost is the stored stun health minus current health. For example, max health 300
		// on hard needs 75; stored 300 with current 220 gives 80, so immunity is set.
		if ((entity.getPersistentData().getDouble("headhunterstunnedhealth") - (entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)) >= (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * staggerstunmaxhealththreshold
				&& (entity.getPersistentData().getString("headhuntercurrentmove")).equals("staggerstun")) {
			entity.getPersistentData().putBoolean("headhunterdamageimmunity", true);
		} else if ((entity instanceof LivingEntity _livingEntity_of && HolderCompat.hasEffect(_livingEntity_of,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value())
				? HolderCompat.getEffect(_livingEntity_of,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()).getAmplifier()
				: 0) >= 2 && !(entity.getPersistentData().getString("headhuntercurrentmove")).equals("staggerstun")) {
			// Amplifier 2 gives Resistance amplifier 0, and amplifier 4 gives 2. Because the
			// duration is one tick, the resistance holds only while this keeps being called.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.level().isClientSide())
					_entity.addEffect(new CompatMobEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 1, (int) Math.floor(-2 + (entity instanceof LivingEntity _livEnt31 && HolderCompat.hasEffect(_livEnt31,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()) ? HolderCompat.getEffect(_livEnt31,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()).getAmplifier() : 0) / 1), false,
							false));
		}
	}
}
