/*
 * Neutral effect that calls ScreenshakeProProcedure on its holder each tick, with tick hooks that
 * match the other per-tick effects.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.procedures.ScreenshakeProProcedure;

public class ScreenshakeMobEffect extends MobEffect {
	public ScreenshakeMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.screenshake";
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		ScreenshakeProProcedure.execute(entity);
	}

	/**
	 * True for every duration, so the procedure runs each tick.
	 */
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        /**
         * Runs the tick and always returns true; the next method reuses isDurationEffectTick.
         */
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
}
