/*
 * A neutral status effect that runs FlyEffectTickProProcedure on the affected entity on every tick
 * it is active. isDurationEffectTick answers true for any duration. The added
 * shouldApplyEffectTickThisTick and applyEffectTick_2 pass through to that check and to the tick
 * action, and applyEffectTick_2 always returns true.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.procedures.FlyEffectTickProProcedure;

public class FlyMobEffect extends MobEffect {
	public FlyMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.fly";
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		FlyEffectTickProProcedure.execute(entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
}
