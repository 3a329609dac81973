/*
 * A neutral effect that removes vanilla Levitation from its holder on every game tick. Any
 * Levitation applied while this effect is active is gone by the next tick at the latest. The
 * removal call is made even when no Levitation is present, and Inquisitor's Rule strips this
 * effect.
 */
package net.mcreator.inqusitorport.potion;

import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class LevitationImmunity extends MobEffect {
	public LevitationImmunity() {
		super(MobEffectCategory.NEUTRAL, -6652066);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.levitation_immunity";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null) {
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, MobEffects.LEVITATION.value());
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
