/*
 * Fires one pistol shot for a helper that has a target, then schedules its removal. The
 * "helperchargepistol" flag stops repeat calls from shooting again, but every call queues another
 * discard.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.HeadhunterModMod;

public class HelperchargecontinuepistoldespawnproProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// A shot needs both a Mob with a non-null target and the flag not yet "true".
		if (!("true").equals(entity.getPersistentData().getString("helperchargepistol")) && (null != (entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null))) {
			PistolShootProcedure.execute(world, entity);
			entity.getPersistentData().putString("helperchargepistol", "true");
		}
		// This runs even when no shot fires; the delayed discard happens only server-side.
		HeadhunterModMod.queueServerWork(30, () -> {
			if (!entity.level().isClientSide())
				entity.discard();
		});
	}
}
