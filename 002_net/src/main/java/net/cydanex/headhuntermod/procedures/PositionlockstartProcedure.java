/*
 * Saves the entity's current x, y and z under the persistent-data keys that
 * PositionlockeffecttickProcedure teleports it back to on each call.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class PositionlockstartProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			entity.getPersistentData().putDouble("positionlockx", entity.getX());
			entity.getPersistentData().putDouble("positionlocky", entity.getY());
			entity.getPersistentData().putDouble("positionlockz", entity.getZ());
		}
	}
}
