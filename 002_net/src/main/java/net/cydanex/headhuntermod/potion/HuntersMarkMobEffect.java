/*
 * Harmful effect that passes the holder's level, position and self to HuntersMarkTickProProcedure
 * on every tick.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.procedures.HuntersMarkTickProProcedure;

public class HuntersMarkMobEffect extends MobEffect {
	public HuntersMarkMobEffect() {
		super(MobEffectCategory.HARMFUL, -6750208);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.hunters_mark";
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		HuntersMarkTickProProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
	}

	/**
	 * True for every duration and amplifier, so the procedure runs every tick.
	 */
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        /**
         * Runs the tick and always returns true.
         */
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        /**
         * Delegates to isDurationEffectTick so both tick hooks share one rule.
         */
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
}
