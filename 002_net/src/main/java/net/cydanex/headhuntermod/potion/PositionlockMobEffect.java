/*
 * A harmful status effect that runs one procedure when it begins and another on every active tick.
 * The start hook onEffectStarted feeds addAttributeModifiers. Here that method only calls
 * PositionlockstartProcedure and applies no attribute modifiers of its own. applyEffectTick runs
 * PositionlockeffecttickProcedure, and the always-true duration check makes that happen each tick.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.cydanex.headhuntermod.procedures.PositionlockeffecttickProcedure;
import net.cydanex.headhuntermod.procedures.PositionlockstartProcedure;

public class PositionlockMobEffect extends MobEffect {
	public PositionlockMobEffect() {
		super(MobEffectCategory.HARMFUL, -6710887);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.positionlock";
	}

	public void addAttributeModifiers(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		PositionlockstartProcedure.execute(entity);
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		PositionlockeffecttickProcedure.execute(entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
        /**
         * Fires once each time the effect begins, which is the only path shown here into the start
         * procedure.
         */
        public void onEffectStarted(LivingEntity entity, int amplifier) {
                addAttributeModifiers(entity, entity.getAttributes(), amplifier);
        }
}
