/*
 * Accumulates per-target behaviour counters in a mob's persistent data while it keeps the same
 * target. It records the horizontal (XZ) distance to the target in "distancefromtargetflat".
 * "timespentdiffheight" rises while the target is 3 or more blocks off in height and falls
 * otherwise. "timespentfaraway" rises while the target is at least 12 blocks away horizontally and
 * falls otherwise. A change of target, detected by the stored UUID, resets both counters.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class HHInfoCollectionproProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		Entity entitytarget = null;
		double timespentdiffheight = 0;
		double timespentfaraway = 0;
		double timespentblocking = 0;
		double distanceaway = 0;
		double heightaway = 0;
		// Entities that are not Mobs, or Mobs with no target, return here without touching stored
		// data.
		entitytarget = (entity instanceof Mob _entity ? _entity.getTarget() : null);
		if (entitytarget == null)
			return;
		// A matching stored UUID means the same target as the previous call, so the counters
		// continue; on a fresh entity the stored string does not match and the else branch runs.
		if ((entitytarget.getStringUUID()).equals(entity.getPersistentData().getString("targetuuid"))) {
			entity.getPersistentData().putDouble("distancefromtargetflat", new Vec3((entity.getX()), (0), (entity.getZ()))
					.distanceTo(new Vec3(((entity instanceof Mob _entity ? _entity.getTarget() : null).getX()), (0), ((entity instanceof Mob _entity ? _entity.getTarget() : null).getZ()))));
			timespentdiffheight = entity.getPersistentData().getDouble("timespentdiffheight");
			// The clamp applies to the value read before this call's change, so the stored value
			// can end one step outside the range (e.g. 200 + 2 = 202) and is pulled back on the
			// next call.
			if (timespentdiffheight <= -100) {
				timespentdiffheight = -100;
			} else if (timespentdiffheight >= 200) {
				timespentdiffheight = 200;
			}
			// Height gap is measured from one block above the mob's feet.
			heightaway = Math.abs(entity.getY() + 1 - entitytarget.getY());
			// A gap of 3 to 8 adds 1 + (gap − 2) × 0.16, e.g. a gap of 5 adds 1.48. Over 8 adds 2,
			// and under 3 subtracts 1.
			if (3 <= heightaway && 8 >= heightaway)
				entity.getPersistentData().putDouble("timespentdiffheight", timespentdiffheight + 1 + (heightaway - 2) * 0.16);
			else if (8 < heightaway)
				entity.getPersistentData().putDouble("timespentdiffheight", timespentdiffheight + 2);
			else
				entity.getPersistentData().putDouble("timespentdiffheight", timespentdiffheight - 1);
			timespentfaraway = entity.getPersistentData().getDouble("timespentfaraway");
			if (timespentfaraway <= -200) {
				timespentfaraway = -200;
			} else if (timespentfaraway >= 200) {
				timespentfaraway = 200;
			}
			// Horizontal distance of 12 or more adds 1; closer subtracts 2, so closing in drains
			// the counter twice as fast as it builds.
			if (12 <= new Vec3((entity.getX()), (0), (entity.getZ())).distanceTo(new Vec3((entitytarget.getX()), (0), (entitytarget.getZ())))) {
				entity.getPersistentData().putDouble("timespentfaraway", timespentfaraway + 1);
			} else {
				entity.getPersistentData().putDouble("timespentfaraway", timespentfaraway - 2);
			}
		} else {
			// New target: both counters restart at 0, the distance is recorded, and the UUID is
			// stored for the next comparison.
			entity.getPersistentData().putDouble("timespentdiffheight", 0);
			entity.getPersistentData().putDouble("timespentfaraway", 0);
			entity.getPersistentData().putDouble("distancefromtargetflat", new Vec3((entity.getX()), (0), (entity.getZ()))
					.distanceTo(new Vec3(((entity instanceof Mob _entity ? _entity.getTarget() : null).getX()), (0), ((entity instanceof Mob _entity ? _entity.getTarget() : null).getZ()))));
			entity.getPersistentData().putString("targetuuid", (entitytarget.getStringUUID()));
		}
	}
}
