/*
 * Each call pins the entity's health at 999 through ColossusHealth and adds 1 to persistent
 * "directionlocktimer"; from the 300th call on, the entity is removed on the server.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.ColossusHealth;

public class DirectionlockfaceplayerProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// @formatter:off
if (entity instanceof LivingEntity _livingEntity2) ColossusHealth.set(_livingEntity2, 999);
// @formatter:on
		entity.getPersistentData().putDouble("directionlocktimer",
				((entity.getPersistentData().getDouble("directionlocktimer")) + 1));
		// On the client the count keeps rising without removal.
		if (((entity.getPersistentData().getDouble("directionlocktimer")) >= 300) && !entity.level().isClientSide()) {
			entity.discard();
		}
	}
}
