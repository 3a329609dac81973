/*
 * Each call teleports the entity back to the point saved by PositionlockstartProcedure and clears
 * its velocity, so it cannot drift between calls.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class PositionlockeffecttickProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.teleportTo(entity.getPersistentData().getDouble("positionlockx"), entity.getPersistentData().getDouble("positionlocky"), entity.getPersistentData().getDouble("positionlockz"));
		// A server player is also moved through its connection, so the client snaps back too; its
		// current yaw and pitch are kept.
		if (entity instanceof ServerPlayer _serverPlayer)
			_serverPlayer.connection.teleport(entity.getPersistentData().getDouble("positionlockx"), entity.getPersistentData().getDouble("positionlocky"), entity.getPersistentData().getDouble("positionlockz"), entity.getYRot(), entity.getXRot());
		entity.setDeltaMovement(new Vec3(0, 0, 0));
	}
}
