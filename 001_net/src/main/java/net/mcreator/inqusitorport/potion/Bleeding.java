/*
 * A harmful effect that asks for a tick on every game tick and, on each one, has about a 0.5%
 * chance of dealing 2 generic damage to its holder. At 20 ticks per second, that averages one hit
 * about every 10 seconds.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class Bleeding extends MobEffect {
	public Bleeding() {
		super(MobEffectCategory.HARMFUL, -10092544);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.bleeding";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		if (entity != null) {
			// Math.random() returns values below 1, so this check passes on roughly 1 tick in 200.
			if (Math.random() <= 0.005) {
				// The generic damage type is looked up in the registry on each hit, and
				// getHolderOrThrow throws if it is missing.
				entity.hurt(new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.GENERIC)), 2);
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
