/*
 * Harmful effect that runs RotationlockstarteffectproProcedure once when it starts and
 * RotationlockeffectproProcedure on every tick it lasts; the dodge and kick moves apply it during
 * their dashes.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.cydanex.headhuntermod.procedures.RotationlockeffectproProcedure;
import net.cydanex.headhuntermod.procedures.RotationlockstarteffectproProcedure;

public class RotationlockMobEffect extends MobEffect {
	public RotationlockMobEffect() {
		super(MobEffectCategory.HARMFUL, -6710887);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.rotationlock";
	}

	/**
	 * Start hook, reached from onEffectStarted: saves the current yaw and pitch.
	 */
	public void addAttributeModifiers(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		RotationlockstarteffectproProcedure.execute(entity);
	}

	/**
	 * isDurationEffectTick is always true, so this runs each tick.
	 */
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		RotationlockeffectproProcedure.execute(entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        /**
         * Boolean adapter over applyEffectTick; it always returns true.
         */
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
        /**
         * The attribute map is passed only to fit the hook; no modifiers are added, only the start
         * procedure runs.
         */
        public void onEffectStarted(LivingEntity entity, int amplifier) {
                addAttributeModifiers(entity, entity.getAttributes(), amplifier);
        }
}
