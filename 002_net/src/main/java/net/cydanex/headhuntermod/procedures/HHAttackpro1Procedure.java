/*
 * Steps through a seven-step melee-and-pistol combo, one step per call, tracked in the
 * ComboProgress persistent value. It reads the stored distancefromtargetflat value rather than
 * measuring to the target itself, and it never sets movecooldown. Each step picks a move into
 * headhuntercurrentmove from distance thresholds and coin flips. Step 6 returns the counter to 0
 * and clears currentcombo.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class HHAttackpro1Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Opens with a charge whatever the distance.
		if (entity.getPersistentData().getDouble("ComboProgress") == 0) {
			entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
			entity.getPersistentData().putDouble("ComboProgress", 1);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 1) {
			// At 10 or more blocks the charge and the jump smash are equally likely; closer in,
			// the jump smash and the special pistol move are.
			if (10 <= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
				}
			} else {
				if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
				}
			}
			entity.getPersistentData().putDouble("ComboProgress", 2);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 2) {
			// From 8 blocks out it is 80% back dodge and 20% triple shot; inside 8 blocks it
			// always uses the double slash.
			if (8 <= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				if (Math.random() < 0.8) {
					entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				}
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "doubleslash");
			}
			entity.getPersistentData().putDouble("ComboProgress", 3);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 3) {
			// A back dodge in previousmove1 is followed by a charge; every other move, side dodges
			// included, is followed by a back dodge.
			if ((entity.getPersistentData().getString("previousmove1")).equals("dodgeback")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
			} else if ((entity.getPersistentData().getString("previousmove1")).equals("dodgeleft") || (entity.getPersistentData().getString("previousmove1")).equals("dodgeright")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			}
			entity.getPersistentData().putDouble("ComboProgress", 4);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 4) {
			// The threshold favours range here: 8 or more blocks gives the super shot, while below
			// 8 the two kicks are split evenly.
			if (8 <= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
			} else {
				if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "rightkickpistol");
				}
			}
			entity.getPersistentData().putDouble("ComboProgress", 5);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 5) {
			// At 6 blocks or closer it gives the jump smash; at 6.5 blocks it is 70% left kick
			// slam and 30% special pistol move.
			if (6 >= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
			} else {
				if (Math.random() < 0.7) {
					entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
				}
			}
			entity.getPersistentData().putDouble("ComboProgress", 6);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 6) {
			// For the final move it charges at 7 blocks or less and uses the left kick slam beyond
			// that; the combo state is then reset.
			if (7 >= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
			}
			entity.getPersistentData().putDouble("ComboProgress", 0);
			entity.getPersistentData().putString("currentcombo", "none");
		} else {
			// Unknown counter values jump straight to the final step without choosing a move.
			entity.getPersistentData().putDouble("ComboProgress", 6);
		}
	}
}
