/*
 * Picks one of five combo names at random with equal chance and stores it in the entity's
 * "currentcombo" tag.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class HHRandomlyChooseProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double random = 0;
		random = Math.random();
		// Math.random returns a value in [0, 1), so each of the five ranges is 0.2 wide and
		// equally likely, with the final else taking [0.8, 1).
		if (random < 0.2) {
			entity.getPersistentData().putString("currentcombo", "hhdefencepro1");
		} else if (random >= 0.2 && random < 0.4) {
			entity.getPersistentData().putString("currentcombo", "hhdefencepro2");
		} else if (random >= 0.4 && random < 0.6) {
			entity.getPersistentData().putString("currentcombo", "hhattackpro1");
		} else if (random >= 0.6 && random < 0.8) {
			entity.getPersistentData().putString("currentcombo", "hhattackpro2");
		} else {
			entity.getPersistentData().putString("currentcombo", "hhattackpro3");
		}
	}
}
