/*
 * Drives a second combo the same way: "ComboProgress" in persistent data selects one step per
 * call, and that step writes the next move name to "headhuntercurrentmove". States run 0, 1, 2, 5,
 * 6 and then back to 0 with "currentcombo" cleared, and any other value jumps to 6. The dodge
 * phases in states 1 and 5 first write the desired distance band and then call
 * HHDodgeCreateDistanceProProcedure, which reads that band and increments "movementtimescalled".
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HHDefencepro2Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.getPersistentData().getDouble("ComboProgress") == 0) {
			entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
			entity.getPersistentData().putDouble("ComboProgress", 1);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 1) {
			// At most two dodges aimed at 13–20.
			if (entity.getPersistentData().getDouble("movementtimescalled") < 2) {
				entity.getPersistentData().putDouble("upperrangedesireddistance", 20);
				entity.getPersistentData().putDouble("lowerrangedesireddistance", 13);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")
						&& entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")) {
					// The dodge runs first and adds 1, then the counter is overwritten with 2, so
					// reaching the band ends the phase after this single dodge whatever the count
					// was.
					HHDodgeCreateDistanceProProcedure.execute(entity);
					entity.getPersistentData().putDouble("movementtimescalled", 2);
				} else {
					HHDodgeCreateDistanceProProcedure.execute(entity);
				}
			} else {
				// Resets the counter for the dodge phase in state 5.
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				if (Math.random() < 0.65) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "counterstance");
				}
				entity.getPersistentData().putDouble("ComboProgress", 2);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 2) {
			// Target health under 40% of max skips the melee choice. Without a Mob whose target is
			// a LivingEntity, both sides are -1, and -1 < -0.4, so this branch is taken then too.
			if ((entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getHealth() : -1)
					: -1) < (entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getMaxHealth() : -1) : -1) * 0.4) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				entity.getPersistentData().putDouble("ComboProgress", 5);
			} else if (8 >= entity.getPersistentData().getDouble("distancefromtargetflat")) {
				if (Math.random() < 0.6) {
					entity.getPersistentData().putString("headhuntercurrentmove", "rightkickpistol");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
				}
			} else {
				entity.getPersistentData().putString("headhuntercurrentmove", "doubleslash");
			}
			// Every branch of state 2 ends at state 5.
			entity.getPersistentData().putDouble("ComboProgress", 5);
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 5) {
			// The same 40% check again; taking it skips the state 5 dodge and leaves
			// "movementtimescalled" as it is.
			if ((entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getHealth() : -1)
					: -1) < (entity instanceof Mob _livEnt ? (_livEnt.getTarget() instanceof LivingEntity _livEntgetTarget ? _livEntgetTarget.getMaxHealth() : -1) : -1) * 0.4) {
				entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
				entity.getPersistentData().putDouble("ComboProgress", 6);
			} else if (entity.getPersistentData().getDouble("movementtimescalled") < 1) {
				entity.getPersistentData().putDouble("upperrangedesireddistance", 17);
				entity.getPersistentData().putDouble("lowerrangedesireddistance", 10);
				if (entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")
						&& entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance")) {
					HHDodgeCreateDistanceProProcedure.execute(entity);
					entity.getPersistentData().putDouble("movementtimescalled", 1);
				} else {
					HHDodgeCreateDistanceProProcedure.execute(entity);
				}
			} else {
				// 50% super shot and 50% the special pistol move, then the finisher.
				entity.getPersistentData().putDouble("movementtimescalled", 0);
				if (Math.random() < 0.5) {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
				} else {
					entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
				}
				entity.getPersistentData().putDouble("ComboProgress", 6);
			}
		} else if (entity.getPersistentData().getDouble("ComboProgress") == 6) {
			// The finisher is fixed, and the combo resets to state 0.
			entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
			entity.getPersistentData().putDouble("ComboProgress", 0);
			entity.getPersistentData().putString("currentcombo", "none");
		} else {
			entity.getPersistentData().putDouble("ComboProgress", 6);
		}
	}
}
