/*
 * A neutral effect that counters Inquisitor's Rule from two sides. On each tick it removes
 * Inquisitor's Rule from its holder, and Inquisitor's Rule itself skips all swaps while this
 * effect is present. Because of that second check, no buff is lost even on a tick where
 * Inquisitor's Rule ticks before this removal happens.
 */
package net.mcreator.inqusitorport.potion;

import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.mcreator.inqusitorport.init.inqusitorportportModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class RuleBreaking extends MobEffect {
	public RuleBreaking() {
		super(MobEffectCategory.NEUTRAL, -6697729);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.rule_breaking";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null) {
			// The removal runs only when Inquisitor's Rule is present, so the call is skipped on
			// ticks without it.
			if (entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, inqusitorportportModMobEffects.INQUISITORS_RULE.value())) {
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, inqusitorportportModMobEffects.INQUISITORS_RULE.value());
			}
		}
	}

	public boolean applyEffectTick_2(LivingEntity entity, int amplifier) {
		applyEffectTick(entity, amplifier);
		return true;
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return isDurationEffectTick(duration, amplifier);
	}
}
