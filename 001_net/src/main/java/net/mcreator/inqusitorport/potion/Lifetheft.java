/*
 * A neutral effect with no tick action defined here. Inquisitor's Rule replaces it with Bleeding
 * lasting 1200 ticks.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class Lifetheft extends MobEffect {
	public Lifetheft() {
		super(MobEffectCategory.NEUTRAL, -6750157);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.lifetheft";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return isDurationEffectTick(duration, amplifier);
	}
}
