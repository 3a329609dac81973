/*
 * Advances one step of a seven-step combo on each call, keeping the step counter in the entity's
 * ComboProgress persistent value. Each step writes the next move name to headhuntercurrentmove and
 * usually sets a movecooldown. Moves are chosen by the horizontal distance to the mob's current
 * target and by random chance. Step 6 wraps the counter back to 0 and clears currentcombo, which
 * ends the combo.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class HHAntiAirpro1Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getPersistentData().getDouble("ComboProgress") == 0) {
			// Distance is measured on the X/Z plane only, by zeroing Y on both points, so height
			// differences do not count. A target 12 blocks away picks the triple shot with a
			// 20-tick cooldown; at 8 blocks it picks the super shot with 30.
			if (10 <= new Vec3((entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getZ()).distanceTo(new Vec3(entity.getX(), 0, entity.getZ()))) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				entity.getPersistentData().putDouble("movecooldown", 20);
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				entity.getPersistentData().putDouble("movecooldown", 30);
			}
			entity.getPersistentData().putDouble("ComboProgress", 1);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 1) {
			// Below 10 blocks no move is written, so headhuntercurrentmove keeps whatever it held,
			// while the counter and the 40-tick cooldown still advance.
			if (10 <= new Vec3((entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getZ()).distanceTo(new Vec3(entity.getX(), 0, entity.getZ()))) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
			}
			entity.getPersistentData().putDouble("ComboProgress", 2);
			entity.getPersistentData().putDouble("movecooldown", 40);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 2) {
			// At 12 or more blocks it is an 80% jump smash with cooldown 40, else walking with the
			// cooldown left unchanged. Closer in, it is an even split between two moves, both with
			// cooldown 30.
			if (12 <= new Vec3((entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getZ()).distanceTo(new Vec3(entity.getX(), 0, entity.getZ()))) {
				if (Math.random() < 0.8) {
					entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
					entity.getPersistentData().putDouble("movecooldown", 40);
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "walking");
				}
			} else {
				if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
					entity.getPersistentData().putDouble("movecooldown", 30);
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "rightkickpistol");
					entity.getPersistentData().putDouble("movecooldown", 30);
				}
			}
			entity.getPersistentData().putDouble("ComboProgress", 3);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 3) {
			// Reacts to the move recorded in previousmove1: after a back dodge it charges with
			// cooldown 40, while every other case dodges back and leaves the cooldown as it was.
			if ((entity.getPersistentData().getString("previousmove1")).equals("dodgeback")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
				entity.getPersistentData().putDouble("ComboProgress", 4);
				entity.getPersistentData().putDouble("movecooldown", 40);
			} else if ((entity.getPersistentData().getString("previousmove1")).equals("dodgeleft") || (entity.getPersistentData().getString("previousmove1")).equals("dodgeright")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			}
			entity.getPersistentData().putDouble("ComboProgress", 4);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 4) {
			// Unconditional step: jump smash with a 50-tick cooldown.
			entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
			entity.getPersistentData().putDouble("movecooldown", 50);
			entity.getPersistentData().putDouble("ComboProgress", 5);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 5) {
			if (10 <= new Vec3((entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTgt ? _mobTgt.getTarget() : null).getZ()).distanceTo(new Vec3(entity.getX(), 0, entity.getZ()))) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				entity.getPersistentData().putDouble("movecooldown", 50);
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				entity.getPersistentData().putDouble("movecooldown", 40);
			}
			entity.getPersistentData().putDouble("ComboProgress", 6);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 6) {
			// The final step resets ComboProgress to 0 and marks currentcombo as none, so a later
			// call starts again from step 0.
			entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
			entity.getPersistentData().putDouble("ComboProgress", 0);
			entity.getPersistentData().putString("currentcombo", "none");
			entity.getPersistentData().putDouble("movecooldown", 40);
		} else {
			// Any counter value outside 0 to 6, such as a fraction, is forced to 6 without picking
			// a move, so the next call finishes the combo.
			entity.getPersistentData().putDouble("ComboProgress", 6);
		}
	}
}
