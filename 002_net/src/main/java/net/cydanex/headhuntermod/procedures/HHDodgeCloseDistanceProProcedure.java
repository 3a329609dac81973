/*
 * Chooses a dodge direction from the flat distance to the target: backward when closer than the
 * desired band, forward when farther, mostly sideways inside it. It then adds 1 to
 * "movementtimescalled" and sets "movecooldown" to 1. The band bounds are read from persistent
 * data and must be written by the caller first; a missing bound reads as 0.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class HHDodgeCloseDistanceProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double randint = 0;
		double distancefromtarget = 0;
		double movementtimescalled = 0;
		distancefromtarget = entity.getPersistentData().getDouble("distancefromtargetflat");
		// A fresh random source is made each call; the roll is an integer from 1 to 100 inclusive.
		randint = Mth.nextInt(RandomSource.create(), 1, 100);
		movementtimescalled = entity.getPersistentData().getDouble("movementtimescalled");
		// The extremes win before the band is checked: 4 or less always backs off, and above 35
		// always closes in.
		if (4 >= distancefromtarget) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
		} else if (35 < distancefromtarget) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgefront");
		} else if (entity.getPersistentData().getDouble("upperrangedesireddistance") >= distancefromtarget
				&& entity.getPersistentData().getDouble("lowerrangedesireddistance") <= distancefromtarget) {
			// In the band, rolls 1–24 (24%) dodge left and 25–100 (76%) dodge right.
			if (randint < 25) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
		} else if (entity.getPersistentData().getDouble("lowerrangedesireddistance") > distancefromtarget) {
			// Too close: rolls 1–69 go back, 86–100 left and 70–85 right, i.e. 69%, 15% and 16%.
			if (randint < 70) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			} else if (randint > 85) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
		} else if (randint < 70) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgefront");
		} else if (randint > 85) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
		} else {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
		}
		// Increments the stored value, which callers compare against their limits to end a dodge
		// phase.
		entity.getPersistentData().putDouble("movementtimescalled", (entity.getPersistentData().getDouble("movementtimescalled") + 1));
		entity.getPersistentData().putDouble("movecooldown", 1);
	}
}
