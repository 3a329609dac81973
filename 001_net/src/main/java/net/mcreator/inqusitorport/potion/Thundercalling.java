/*
 * A neutral effect with no tick action defined here. Inquisitor's Rule swaps it for Thunder Strike
 * lasting 30 ticks, which becomes delayed lightning on the holder.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class Thundercalling extends MobEffect {
	public Thundercalling() {
		super(MobEffectCategory.NEUTRAL, -196724);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.thundercalling";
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
