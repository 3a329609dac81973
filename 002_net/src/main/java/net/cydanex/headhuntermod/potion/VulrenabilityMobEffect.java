/*
 * A harmful status effect with no tick or start behaviour of its own. It defines only its
 * category, colour, translation key and an always-true per-tick check.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class VulrenabilityMobEffect extends MobEffect {
	public VulrenabilityMobEffect() {
		super(MobEffectCategory.HARMFUL, -6737152);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.vulrenability";
	}

        public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return isDurationEffectTick(duration, amplifier);
	}
}
