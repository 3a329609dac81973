/*
 * A harmful effect that keeps its holder burning. It asks for a tick on every game tick, and each
 * tick sets the entity alight for five seconds, so it burns for the whole effect and for up to
 * about five seconds after it ends.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Afterburn extends MobEffect {
	public Afterburn() {
		super(MobEffectCategory.HARMFUL, -13312);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.afterburn";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null)
			entity.igniteForSeconds(5);
	}

	/**
	 * Runs the tick action and reports true no matter what it did.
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
