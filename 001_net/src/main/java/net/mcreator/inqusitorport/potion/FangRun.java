/*
 * A harmful effect that scatters evoker fangs around its holder. It ticks every game tick, and on
 * each tick a coin flip decides whether to spawn one fang entity at the holder's position.
 * Spawning happens only when the level is a ServerLevel, so client-side ticks do nothing. At 20
 * ticks per second this averages about ten fangs per second.
 */
package net.mcreator.inqusitorport.potion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.projectile.EvokerFangs;

public class FangRun extends MobEffect {
	public FangRun() {
		super(MobEffectCategory.HARMFUL, -9085352);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.fang_run";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		// A threshold of 0.5 means roughly every second tick spawns a fang.
		if (Math.random() <= 0.5) {
			if (entity.level() instanceof ServerLevel _level) {
				Entity entityToSpawn = new EvokerFangs(EntityType.EVOKER_FANGS, _level);
				// The fang takes the holder's current coordinates, a random yaw between 0 and 360
				// degrees, and a pitch of 0.
				entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.level().getRandom().nextFloat() * 360F, 0);
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, entity.level().getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, (SpawnGroupData) null);
				entity.level().addFreshEntity(entityToSpawn);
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
