/*
 * Reports whether the entity's current move is jumpsmashhold, chargecontinue, counterhold or
 * particlebeamhold, and returns false for a null entity. These four also keep riders from being
 * discarded in TestingHeadHunterEventBusProcedure.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class TestingmobheadhunterLoopExternalAnimationsProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getPersistentData().getString("headhuntercurrentmove").equals(("jumpsmashhold")))
				|| ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("chargecontinue")))
						|| ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("counterhold")))
								|| ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("particlebeamhold"))))));
	}
}
