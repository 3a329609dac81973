package net.cydanex.headhuntermod.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ShadowDrainTickProProcedure {
	/**
	 * Each tick of the drain, dark smoke rises from the drained entity.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level)
			_level.sendParticles(ParticleTypes.SMOKE, x, y + entity.getBbHeight() / 2, z, 2, 0.3, 0.5, 0.3, 0.01);
	}
}
