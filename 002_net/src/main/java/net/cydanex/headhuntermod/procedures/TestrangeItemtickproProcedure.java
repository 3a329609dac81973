/*
 * Ticks a projectile: it turns off gravity, shows particles at the given position and raises
 * "projectiletimer" by one per call. It speeds up on every tenth count and is removed on the
 * server once the count reaches 60.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.HeadhunterModMod;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;

public class TestrangeItemtickproProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
		if (immediatesourceentity == null)
			return;
		double scaling = 0;
		immediatesourceentity.setNoGravity(true);
		world.addParticle((SimpleParticleType) (HeadhunterModModParticleTypes.SWORDWAVEPART_2.value()), x, y, z, 0, 0, 0);
		// The lambda captures this call's x, y, z, so the five server particles use that position,
		// not wherever the entity is when the lambda runs.
		HeadhunterModMod.queueServerWork(3, () -> {
			if (world instanceof ServerLevel _level) {
				_level.sendParticles(ParticleTypes.INSTANT_EFFECT, x, y, z, 5, 0.3, 0.8, 0.3, 0);
			}
		});
		immediatesourceentity.getPersistentData().putDouble("projectiletimer", (immediatesourceentity.getPersistentData().getDouble("projectiletimer") + 1));
		// Velocity is multiplied by 1.8 at counts 10, 20, 30, 40 and 50, reaching about 18.9 times
		// the start by count 50. Count 60 multiplies once more just before removal.
		if (immediatesourceentity.getPersistentData().getDouble("projectiletimer") % 10 == 0) {
			immediatesourceentity
					.setDeltaMovement(new Vec3(((immediatesourceentity.getDeltaMovement().x()) * (1.8)), ((immediatesourceentity.getDeltaMovement().y()) * (1.8)), ((immediatesourceentity.getDeltaMovement().z()) * (1.8))));
		}
		if (immediatesourceentity.getPersistentData().getDouble("projectiletimer") >= 60) {
			if (!immediatesourceentity.level().isClientSide())
				immediatesourceentity.discard();
		}
	}
}
