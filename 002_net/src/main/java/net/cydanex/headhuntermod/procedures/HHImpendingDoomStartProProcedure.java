/*
 * Adds Impending Doom stacks to an entity, using the Initiate Impending Doom amplifier as the
 * number of stacks to add. A fresh application lasts 900 ticks. An existing one keeps its
 * remaining duration and gains stacks, capped at amplifier 9, which is 10 stacks. Effects change
 * only on the server side. Every call also costs a player 1 food and 4 saturation.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.CompatMobEffectInstance;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HHImpendingDoomStartProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double randitchoose = 0;
		// Branch on whether Impending Doom is already present; a missing Initiate effect reads as
		// amplifier 0, which still counts as one stack below.
		if (entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) : false) {
			// Total stacks are (initiate amplifier + 1) + (doom amplifier + 1). Over 10 clamps to
			// amplifier 9. Example: doom amplifier 8 and no initiate effect gives 1 + 9 = 10,
			// which is not over 10, so it takes the else path.
			if (((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()).getAmplifier() : 0 : 0) + 1
					+ (entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0) + 1) > 10) {
				// Re-adds the effect at amplifier 9 with the current remaining duration, so
				// stacking never refreshes the timer.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(new CompatMobEffectInstance((MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value(),
							entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0
									: 0,
							9, (true), (true)));
			} else {
				// New amplifier is doom amplifier + 1 + initiate amplifier. Example: doom
				// amplifier 2 (3 stacks) and initiate amplifier 1 (2 stacks) gives 4, which is 5
				// stacks. The duration is kept unchanged.
				if ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0) < 9) {
					if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(new CompatMobEffectInstance((MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value(),
								entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0
										: 0,
								(entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0)
										+ 1 + (entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()).getAmplifier() : 0 : 0),
								(true), (true)));
				}
			}
		} else {
			// First application: 900 ticks at the Initiate amplifier, so initiate amplifier 0
			// gives one stack.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(new CompatMobEffectInstance((MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value(), 900,
						entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()).getAmplifier() : 0 : 0, (true),
						(true)));
		}
		// The food cost is paid on every call, even when the stack count is already capped, with
		// food floored at 0.
		if (entity instanceof Player _player)
			_player.getFoodData().setFoodLevel(Math.max((entity instanceof Player _plr0 ? _plr0.getFoodData().getFoodLevel() : 0) - 1, 0));
		// Saturation drops by 4 and is floored at 0.
		if (entity instanceof Player _player)
			_player.getFoodData().setSaturation(Math.max((entity instanceof Player _plr0 ? _plr0.getFoodData().getSaturationLevel() : 0) - 4, 0));
	}
}
