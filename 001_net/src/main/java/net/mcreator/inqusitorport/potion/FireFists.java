/*
 * A neutral effect with no tick action defined here. Inquisitor's Rule looks for it and swaps it
 * for Afterburn lasting 200 ticks.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FireFists extends MobEffect {
	public FireFists() {
		super(MobEffectCategory.NEUTRAL, -39424);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.fire_fists";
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
