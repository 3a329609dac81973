/*
 * Picks the next move of a combo by writing a move name under "headhuntercurrentmove" in the
 * entity's persistent data, stepping a small state machine kept in "ComboProgress". Each call
 * handles one state, and the states run 0, 1, 2, 4, 6 and then back to 0 with "currentcombo" set
 * to "none", so the caller must invoke execute repeatedly, once per chosen move. States 1 and 4
 * repeat dodges through HHDodgeCreateDistanceProProcedure, which adds 1 to "movementtimescalled".
 * They stop once that counter reaches a limit or the flat distance falls inside the band written
 * here as "lowerrangedesireddistance" and "upperrangedesireddistance".
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HHDefencepro1Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// State 0 opens with a back dodge; a missing key reads as 0, so an entity with no stored
		// progress starts here.
		if (entity.getPersistentData().getDouble("ComboProgress") == 0) {
			entity.getPersistentData().putString("headhuntercurrentmove", "dodgeback");
			entity.getPersistentData().putDouble("ComboProgress", 1);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 1) {
			// Up to two dodge steps aimed at 13–20: from 0, each dodge call adds 1, so with the
			// target staying outside the band this branch runs twice before the attack choice
			// below.
			if (entity.getPersistentData().getDouble("movementtimescalled") < 2) {
				entity.getPersistentData().putDouble("upperrangedesireddistance", 20);
				entity.getPersistentData().putDouble("lowerrangedesireddistance", 13);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")
						&& entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")) {
					// Already in the band, so the counter jumps straight to 2 and no move is
					// written; the next call goes to the attack branch.
					entity.getPersistentData().putDouble("movementtimescalled", 2);
				} else {
					HHDodgeCreateDistanceProProcedure.execute(entity);
				}
			} else {
				// Reset so the dodge phase of state 4 counts from 0.
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") < 8) {
					entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				} else if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				}
				entity.getPersistentData().putDouble("ComboProgress", 2);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 2) {
			// Compares the target's health with 30% of its max. If the entity is not a Mob or has
			// no living target, both sides are -1, and -1 < -0.3 holds, so that case also takes
			// the triple shot branch.
			if ((entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getHealth() : -1)
					: -1) < (entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getMaxHealth() : -1) : -1) * 0.3) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				// The shared assignment below writes 4 again, so every branch of this state moves
				// on to state 4.
				entity.getPersistentData().putDouble("ComboProgress", 4);
			} else if (8 >= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				if (Math.random() < 0.6) {
					entity.getPersistentData().putString("headhuntercurrentmove", "rightkickpistol");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				}
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "counterstance");
			}
			entity.getPersistentData().putDouble("ComboProgress", 4);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 4) {
			// Up to three dodge steps aimed at 15–22. In the band with fewer than 2 calls, the
			// counter is set to 2 and the dodge then lifts it to 3, so the next call ends the
			// phase; e.g. counter 0 in band becomes 2, then 3.
			if (entity.getPersistentData().getDouble("movementtimescalled") < 3) {
				entity.getPersistentData().putDouble("upperrangedesireddistance", 22);
				entity.getPersistentData().putDouble("lowerrangedesireddistance", 15);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")
						&& entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")) {
					if (entity.getPersistentData().getDouble("movementtimescalled") < 2) {
						entity.getPersistentData().putDouble("movementtimescalled", 2);
						HHDodgeCreateDistanceProProcedure.execute(entity);
					} else {
						HHDodgeCreateDistanceProProcedure.execute(entity);
					}
				} else {
					HHDodgeCreateDistanceProProcedure.execute(entity);
				}
			} else {
				// Resets the counter and picks the follow-up: under 10, 70% counter stance and 30%
				// double slash.
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") < 10) {
					if (Math.random() < 0.7) {
						entity.getPersistentData().putString("headhuntercurrentmove", "counterstance");
					} else {
						entity.getPersistentData().putString("headhuntercurrentmove", "doubleslash");
					}
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				}
				entity.getPersistentData().putDouble("ComboProgress", 6);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 6) {
			// Same health test as state 2 but at 35%, with the same -1 outcome when there is no
			// living target.
			if ((entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getHealth() : -1)
					: -1) < (entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getMaxHealth() : -1) : -1) * 0.35) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
			} else if (Math.random() < 0.5) {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeleft");
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "dodgeright");
			}
			entity.getPersistentData().putDouble("ComboProgress", 0);
			entity.getPersistentData().putString("currentcombo", "none");
		} else {
			// Any other stored value, such as 3 or 5, jumps to state 6 so the combo finishes on
			// the next call.
			entity.getPersistentData().putDouble("ComboProgress", 6);
		}
	}
}
