/*
 * A harmful effect that calls lightning down on its holder after a delay. On each game tick it
 * passes queueServerWork a delay of 30 and a task, and that task spawns a lightning bolt at the
 * holder's position when it runs. Inquisitor's Rule applies this effect for 30 ticks, so one
 * application queues about thirty bolts that land over the following ticks.
 */
package net.mcreator.inqusitorport.potion;

import net.mcreator.inqusitorport.inqusitorportportMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;

public class ThunderStrike extends MobEffect {
	public ThunderStrike() {
		super(MobEffectCategory.HARMFUL, -10066330);
	}

	@Override
	public String getDescriptionId() {
		return "effect.inqusitorport.thunder_strike";
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void applyEffectTick(LivingEntity entity, int amplifier) {
		inqusitorportportMod.queueServerWork(30, () -> {
			// The level and coordinates are read inside the task, not when it is queued, so each
			// bolt lands where the holder is when the task runs.
			Level world = entity.level();
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new LightningBolt(EntityType.LIGHTNING_BOLT, _level);
				entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.level().getRandom().nextFloat() * 360F, 0);
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, entity.level().getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, (SpawnGroupData) null);
				entity.level().addFreshEntity(entityToSpawn);
			}
		});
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
