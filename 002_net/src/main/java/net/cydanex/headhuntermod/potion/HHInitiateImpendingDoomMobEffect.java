/*
 * Neutral effect whose only work is its start hook, which calls HHImpendingDoomStartProProcedure
 * on the holder.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.cydanex.headhuntermod.procedures.HHImpendingDoomStartProProcedure;

/**
 * Only a start hook: its stacks are merged into Impending Doom when it is applied.
 */
public class HHInitiateImpendingDoomMobEffect extends MobEffect {
	public HHInitiateImpendingDoomMobEffect() {
		super(MobEffectCategory.NEUTRAL, -16777216);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.hh_initiate_impending_doom";
	}

	/**
	 * No attribute modifiers are added here; the override runs the start procedure in their place.
	 */
	public void addAttributeModifiers(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		HHImpendingDoomStartProProcedure.execute(entity);
	}

        /**
         * Forwards with the holder's own attribute map, so starting the effect reaches the
         * procedure.
         */
        public void onEffectStarted(LivingEntity entity, int amplifier) {
                addAttributeModifiers(entity, entity.getAttributes(), amplifier);
        }
}
