/*
 * Maps the entity's "headhuntercurrentmove" string to an animation name through an ordered chain
 * of exact string comparisons, returning the first match. A null entity, and any move without a
 * branch, yields the empty string. Several moves share one animation name, so a returned name
 * cannot be traced back to a single move.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class TestingmobheadhunterPlayReturnedAnimationProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// Each branch re-reads the tag, but nothing here writes it, so every read in one call sees
		// the same value and branch order cannot change the result.
		if (entity.getPersistentData().getString("headhuntercurrentmove").equals(("rightkickpistol"))) {
			return "animation.model.rightkickpistol";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("leftkickslam")))) {
			return "animation.model.leftkickslam";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("doubleslash")))) {
			return "animation.model.doubleslash";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("chargestart")))) {
			return "animation.model.chargestart";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("jumpsmash")))) {
			return "animation.model.jumpsmash";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("pistolspecialmove1")))) {
			return "animation.model.pistolspecialmove1";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("jumpfinisher")))) {
			return "animation.model.jumpfinisher";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("jumpsmashhold")))) {
			return "animation.model.jumpsmashhold";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("chargecontinue")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("chargefinisher")))) {
			return "animation.model.chargefinisher";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("pistoltripleshot")))) {
			// Nine moves, from pistoltripleshot to dodgeleft, all return the same name as
			// chargecontinue.
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("counterstance")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("counterhold")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("counterattack")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("counterfail")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("pistolsupershot")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("dodgefront")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("dodgeback")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("dodgeleft")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("dodgeright")))) {
			// From dodgeright to jumpbackslash, the ten results repeat in order the names of the
			// first ten branches; for example, particlebeam returns the jumpsmash animation name.
			return "animation.model.rightkickpistol";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("walking")))) {
			return "animation.model.leftkickslam";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("shadowgrab")))) {
			return "animation.model.doubleslash";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("whirlwindspin")))) {
			return "animation.model.chargestart";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("particlebeam")))) {
			return "animation.model.jumpsmash";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("particlebeamhold")))) {
			return "animation.model.pistolspecialmove1";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("particlebeamfinish")))) {
			return "animation.model.jumpfinisher";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("awaken")))) {
			return "animation.model.jumpsmashhold";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("dash")))) {
			return "animation.model.chargecontinue";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("jumpbackslash")))) {
			return "animation.model.chargefinisher";
		} else if ((entity.getPersistentData().getString("headhuntercurrentmove").equals(("staggerstun")))) {
			// staggerstun is the last branch; sworddance and staggercheck, which
			// TestingHeadHunterEventBusProcedure dispatches, have no branch here and fall through
			// to "".
			return "animation.model.chargecontinue";
		}
		return "";
	}
}
