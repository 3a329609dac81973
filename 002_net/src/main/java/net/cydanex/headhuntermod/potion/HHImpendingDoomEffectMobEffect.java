/*
 * A neutral status effect that runs HHImpendingDoomEffectEndProProcedure on every tick it is
 * active, passing the entity's current level along with the entity. The always-true duration check
 * makes that call happen each tick. The added wrapper methods expose the same check and tick
 * action under other names.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.procedures.HHImpendingDoomEffectEndProProcedure;

public class HHImpendingDoomEffectMobEffect extends MobEffect {
	public HHImpendingDoomEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -16777216);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.hh_impending_doom_effect";
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		// The level is read from the entity each tick, so the procedure works with whichever level
		// the entity is in at that moment.
		HHImpendingDoomEffectEndProProcedure.execute(entity.level(), entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
}
