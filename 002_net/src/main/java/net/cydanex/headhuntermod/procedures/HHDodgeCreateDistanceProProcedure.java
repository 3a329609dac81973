/*
 * Chooses a dodge direction from the flat distance to the target and the band stored in
 * "lowerrangedesireddistance" and "upperrangedesireddistance", which both defence combos write
 * before calling. The result is backward when too close, forward when too far, and sideways inside
 * the band. It then adds 1 to "movementtimescalled", the counter those combos use to end their
 * dodge phases, and sets "movecooldown" to 1.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public class HHDodgeCreateDistanceProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double distancefromtarget = 0;
		double movementtimescalled = 0;
		double randint = 0;
		distancefromtarget = entity.getPersistentData().getDouble("distancefromtargetflat");
		// Integer roll from 1 to 100 inclusive, drawn from a new random source each call.
		randint = Mth.nextInt(RandomSource.create(), 1, 100);
		// At 5 or less the band is ignored: 49% back (1–49), 26% right (50–75), 25% left (76–100).
		if (5 >= distancefromtarget) {
			if (randint < 50) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			} else if (randint > 75) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
		} else if (35 < distancefromtarget) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgefront");
		} else if (entity.getPersistentData().getDouble("upperrangedesireddistance") >= distancefromtarget
				&& entity.getPersistentData().getDouble("lowerrangedesireddistance") <= distancefromtarget) {
			// Inside the band it strafes: 69% left and 31% right.
			if (randint < 70) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
		} else if (entity.getPersistentData().getDouble("lowerrangedesireddistance") > distancefromtarget) {
			// Too close: 54% back, 26% right (55–80), 20% left (81–100).
			if (randint < 55) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			} else if (randint > 80) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
		} else if (randint < 55) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgefront");
		} else if (randint > 70) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
		} else {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
		}
		entity.getPersistentData().putDouble("movementtimescalled", (entity.getPersistentData().getDouble("movementtimescalled") + 1));
		entity.getPersistentData().putDouble("movecooldown", 1);
	}
}
