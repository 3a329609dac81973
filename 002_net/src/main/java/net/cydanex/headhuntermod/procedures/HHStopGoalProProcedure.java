package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class HHStopGoalProProcedure {
	/**
	 * Gate of the Head Hunter's goals. They run while it is idle and during the two moves that
	 * walk to the target (walking, the charge run); every other move steers the body itself, so
	 * the goals stop for it.
	 */
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		String move = entity.getPersistentData().getString("headhuntercurrentmove");
		return move.equals("none") || move.equals("walking") || move.equals("chargecontinue");
	}
}
