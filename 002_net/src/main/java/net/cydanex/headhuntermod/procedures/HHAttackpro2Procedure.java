/*
 * Runs a shorter ranged combo through ComboProgress values 0, 2, 3 and 6, one step per call. Steps
 * 2 and 3 check whether the target is 20 to 30 blocks away. While it is outside that band, they
 * hand off to HHDodgeCloseDistanceProProcedure and stay on the same step, but only while
 * movementtimescalled is below 2; after that they attack anyway. A one-shot followuplowhp flag
 * lets the combo add a triple shot when the target is under 30% health.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HHAttackpro2Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getPersistentData().getDouble("ComboProgress") == 0) {
			// Clearing the flag here re-arms the low-health follow-up for this run of the combo.
			entity.getPersistentData().putBoolean("followuplowhp", false);
			entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
			entity.getPersistentData().putDouble("ComboProgress", 2);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 2) {
			// For example, a target at 50 of 200 health is under the limit of 60, so the triple
			// shot is chosen if the flag is still clear.
			if (!entity.getPersistentData().getBoolean("followuplowhp")
					&& ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) < ((entity instanceof Mob _mobEnt2 ? _mobEnt2.getTarget() : null) instanceof LivingEntity _livEnt2 ? _livEnt2.getMaxHealth() : -1) * 0.3) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				entity.getPersistentData().putBoolean("followuplowhp", true);
			}
			// Set every time, so the low-health check can pass only on the first step-2 call after
			// step 0.
			entity.getPersistentData().putBoolean("followuplowhp", true);
			// The band stored here is also read by step 3 on later calls.
			entity.getPersistentData().putDouble("upperrangedesireddistance", 30);
			entity.getPersistentData().putDouble("lowerrangedesireddistance", 20);
			// Reposition while out of the desired range, at most twice before attacking anyway
			if (entity.getPersistentData().getDouble("movementtimescalled") < 2
					&& (!(entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")) || !(entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")))) {
				HHDodgeCloseDistanceProProcedure.execute(entity);
			} else {
				// Resetting the counter means step 3 starts its own range check from zero
				// attempts.
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				if (Math.random() < 0.3) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				}
				entity.getPersistentData().putDouble("ComboProgress", 3);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 3) {
			if (entity.getPersistentData().getDouble("movementtimescalled") < 2
					&& (!(entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")) || !(entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")))) {
				HHDodgeCloseDistanceProProcedure.execute(entity);
			} else {
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				// After the range check, 8 blocks or less gives the special pistol move and
				// anything farther gives the left kick slam; the combo then skips straight to step
				// 6.
				if (8 >= entity.getPersistentData().getDouble("distancefromtargetflat")) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				}
				entity.getPersistentData().putDouble("ComboProgress", 6);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 6) {
			// Below 12 blocks it uses a right kick with pistol, otherwise a charge; the counter
			// then returns to 0 and currentcombo is cleared.
			if (entity.getPersistentData().getDouble("distancefromtargetflat") < 12) {
				entity.getPersistentData().putString("headhuntercurrentmove", "rightkickpistol");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
			}
			entity.getPersistentData().putDouble("ComboProgress", 0);
			entity.getPersistentData().putString("currentcombo", "none");
		} else {
			// Values 1, 4 and 5, and any other unlisted value, fall through to the last step here
			// with no move chosen.
			entity.getPersistentData().putDouble("ComboProgress", 6);
		}
	}
}
