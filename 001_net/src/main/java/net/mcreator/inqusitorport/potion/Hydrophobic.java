/*
 * A harmful effect that hurts its holder for 1 generic damage on each tick spent in water, rain or
 * a bubble column, and does nothing while the holder is dry. Inquisitor's Rule hands it out for
 * 600 ticks in place of water-related buffs.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Hydrophobic extends MobEffect {
	public Hydrophobic() {
		super(MobEffectCategory.HARMFUL, -6910754);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.hydrophobic";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null) {
			// The check is made fresh on every tick, so leaving the water stops further damage
			// straight away.
			if (entity.isInWaterRainOrBubble()) {
				entity.hurt(new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.GENERIC)), 1);
			}
		}
	}

	public boolean applyEffectTick_2(LivingEntity entity, int amplifier) {
		applyEffectTick(entity, amplifier);
		return true;
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return isDurationEffectTick(duration, amplifier);
	}
}
