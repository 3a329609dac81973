/*
 * A neutral status effect that runs HHAdaptationeffectTickProProcedure on the affected entity on
 * every tick it is active. The per-tick check answers true for any duration or amplifier.
 * shouldApplyEffectTickThisTick and applyEffectTick_2 route to those same methods.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.procedures.HHAdaptationeffectTickProProcedure;

public class HHDamageAdaptationeffectMobEffect extends MobEffect {
	public HHDamageAdaptationeffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.hh_damage_adaptationeffect";
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		HHAdaptationeffectTickProProcedure.execute(entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        /**
         * Runs the tick procedure and then reports true, whatever the procedure did.
         */
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
}
