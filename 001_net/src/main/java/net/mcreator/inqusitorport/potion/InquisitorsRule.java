/*
 * A harmful effect that, on every game tick, strips its holder's beneficial effects and puts
 * harmful ones in their place. Inquisitor entities are exempt, and so is any holder that also has
 * Rule Breaking. Every other holder has a fixed list of effects checked in turn: each one present
 * is removed and, for most of them, a paired penalty is added. The buff is removed before its
 * penalty is added, so the buff is gone by the next tick and the penalty is not applied again
 * unless the buff returns.
 */
package net.mcreator.inqusitorport.potion;

import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.mcreator.inqusitorport.entity.InquisitorEntity;
import net.mcreator.inqusitorport.init.inqusitorportportModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class InquisitorsRule extends MobEffect {
	public InquisitorsRule() {
		super(MobEffectCategory.HARMFUL, -13421773);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.inquisitors_rule";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	// Swaps beneficial effects for harmful ones, unless the entity is an Inquisitor or has Rule Breaking
	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null) {
			// Inquisitors are immune, and the empty branch leaves their effects untouched.
			if (entity instanceof InquisitorEntity) {
			} else {
				// Holding Rule Breaking skips every swap on this tick, even before Rule Breaking's
				// own tick clears this effect.
				if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.RULE_BREAKING.value())) {
				} else {
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.MOVEMENT_SPEED.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SPEED.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 300, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.DAMAGE_BOOST.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.DAMAGE_BOOST.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.WEAKNESS.value(), 600, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.DIG_SPEED.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.DIG_SPEED.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.DIG_SLOWDOWN.value(), 200, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.REGENERATION.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.REGENERATION.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.WITHER.value(), 200, 0));
					}
					// Water Breathing, Dolphin's Grace and Conduit Power each map to Hydrophobic
					// for 600 ticks. If several of them are present, Hydrophobic is added once for
					// each in the same tick.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.WATER_BREATHING.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.WATER_BREATHING.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.HYDROPHOBIC.value(), 600, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.DOLPHINS_GRACE.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.DOLPHINS_GRACE.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.HYDROPHOBIC.value(), 600, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.CONDUIT_POWER.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.CONDUIT_POWER.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.HYDROPHOBIC.value(), 600, 0));
					}
					// Saturation becomes Hunger at amplifier 2, which is Hunger III, for 300
					// ticks. It is the only penalty in this list with a nonzero level.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.SATURATION.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.SATURATION.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.HUNGER.value(), 300, 2));
					}
					// Fire Fists and Fire Resistance both become Afterburn for 200 ticks, so fire
					// protection turns into continuous burning.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.FIRE_FISTS.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, inqusitorportportModMobEffects.FIRE_FISTS.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.AFTERBURN.value(), 200, 0));
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.FIRE_RESISTANCE.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.FIRE_RESISTANCE.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.AFTERBURN.value(), 200, 0));
					}
					// Lifetheft becomes Bleeding for 1200 ticks (60 seconds), the longest penalty
					// in this list.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.LIFETHEFT.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, inqusitorportportModMobEffects.LIFETHEFT.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.BLEEDING.value(), 1200, 0));
					}
					// Thundercalling becomes Thunder Strike for only 30 ticks, and Thunder Strike
					// queues a lightning bolt on each of those ticks.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.THUNDERCALLING.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, inqusitorportportModMobEffects.THUNDERCALLING.value());
						if (entity instanceof LivingEntity _entity)
							_entity.addEffect(HolderCompat.newEffectInstance(inqusitorportportModMobEffects.THUNDER_STRIKE.value(), 30, 0));
					}
					// From here on, buffs are only removed and no penalty is added: Resistance,
					// Absorption, Levitation Immunity, Instant Health and Jump Boost.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.DAMAGE_RESISTANCE.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.DAMAGE_RESISTANCE.value());
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.ABSORPTION.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.ABSORPTION.value());
					}
					// Removing Levitation Immunity lets Levitation stay on the holder again,
					// because Levitation Immunity strips Levitation every tick.
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.LEVITATION_IMMUNITY.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, inqusitorportportModMobEffects.LEVITATION_IMMUNITY.value());
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.HEAL.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.HEAL.value());
					}
					if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, MobEffects.JUMP.value())) {
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.JUMP.value());
					}
				}
			}
		}
	}

	/**
	 * Runs the tick logic and reports true whatever was swapped.
	 */
	public boolean applyEffectTick_2(LivingEntity entity, int amplifier) {
		applyEffectTick(entity, amplifier);
		return true;
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return isDurationEffectTick(duration, amplifier);
	}
}
