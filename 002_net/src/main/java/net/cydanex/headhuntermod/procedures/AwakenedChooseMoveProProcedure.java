/*
 * Chooses the next attack for an awakened headhunter from a random roll. It writes the move name,
 * a cooldown, the reduced stamina and the move as previousmove1 into the entity's persistent data.
 * First it clears all effects and, while stamina is positive, grants resistance. A pending-dodge
 * flag can divert the call into HHDodgeCreateDistanceProProcedure instead. When stamina is gone
 * the move becomes staggercheck.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class AwakenedChooseMoveProProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// random is drawn once and every band test below reuses it. The other locals act as
		// constants: a cooldown of 20 and each move's stamina cost, which is 8 for most moves, 12
		// for shadowgrab and jumpbackslash, and 25 for particlebeam.
		double random = 0;
		double awakenedcooldown = 0;
		double whirlwindspin = 0;
		double shadowgrab = 0;
		double chargestart = 0;
		double dash = 0;
		double jumpsmash = 0;
		double pistolspecialmove1 = 0;
		double pistolsupershot = 0;
		double jumpbackslash = 0;
		double particlebeam = 0;
		random = Math.random();
		awakenedcooldown = 20;
		whirlwindspin = 8;
		shadowgrab = 12;
		chargestart = 8;
		dash = 8;
		jumpsmash = 8;
		pistolspecialmove1 = 8;
		pistolsupershot = 8;
		jumpbackslash = 12;
		particlebeam = 25;
		// Every effect is stripped on each call, so afterwards the entity carries only the
		// resistance added just below, and nothing at all on the stagger path.
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
		// A missing stamina key reads as 0, so an entity whose stamina was never set goes straight
		// to staggercheck.
		if ((entity.getPersistentData().getDouble("headhunterawakenedstamina") > 0)) {
			// Resistance at amplifier 1 for 500 ticks, applied only on the server side.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_RESISTANCE.value(), 500, 1, false, false));
			// Low stamina tilts towards the costliest move. With stamina 12 and a roll of 0.8 the
			// move is particlebeam and stamina becomes 12 - 25 = -13, so the next call takes the
			// stagger path. With a roll below 0.75 the normal selection runs instead.
			if (((entity.getPersistentData().getDouble("headhunterawakenedstamina") <= 15) && (random >= 0.75))) {
				entity.getPersistentData().putString("headhuntercurrentmove", ("particlebeam"));
				entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
				entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - particlebeam));
				entity.getPersistentData().putString("previousmove1", ("particlebeam"));
			} else {
				// A dodge armed by an earlier call takes priority over picking an attack.
				if (entity.getPersistentData().getBoolean("awakenedhhreadydodge")) {
					// While movementtimescalled is below 3, the desired distance window is set to
					// 10..20 and the dodge procedure runs. No move name, cooldown or stamina cost
					// is written on this path.
					if ((entity.getPersistentData().getDouble("movementtimescalled") < 3)) {
						entity.getPersistentData().putDouble("upperrangedesireddistance", 20);
						entity.getPersistentData().putDouble("lowerrangedesireddistance", 10);
						HHDodgeCreateDistanceProProcedure.execute(entity);
					} else {
						// The flag is cleared before recursing, so the nested call skips this
						// branch and cannot recurse again. It strips effects, re-adds resistance
						// and draws a fresh roll.
						entity.getPersistentData().putBoolean("awakenedhhreadydodge", false);
						execute(world, entity);
					}
				} else {
					// A second, independent roll arms the dodge for the next call about 70% of the
					// time, whatever attack is picked now.
					if (((Math.random() < 0.7))) {
						entity.getPersistentData().putBoolean("awakenedhhreadydodge", true);
					}
					// Bands of the shared roll: at least 0.85 is 15%, then 6.25% chargestart, 15%
					// whirlwindspin, 15% dash, 6.25% jumpsmash, two 6.25% pistol bands, 20%
					// jumpbackslash, 4% particlebeam, and the remaining 6% goes to the final else.
					// Most bands swap to a partner move when previousmove1 already equals their
					// own move.
					if ((random >= 0.85)) {
						if ("shadowgrab".equals(entity.getPersistentData().getString("previousmove1"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("whirlwindspin"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - whirlwindspin));
							entity.getPersistentData().putString("previousmove1", ("whirlwindspin"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("shadowgrab"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - shadowgrab));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("shadowgrab"));
						}
					} else if (((random >= 0.7875) && (random < 0.85))) {
						// chargestart is chosen only when it was not the previous move and the
						// flat distance to target is under 12. Otherwise the move is shadowgrab,
						// which can repeat if shadowgrab was also the previous move.
						if (!(entity.getPersistentData().getString("previousmove1").equals("chargestart")) && !((entity.getPersistentData().getDouble("distancefromtargetflat") >= 12))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("chargestart"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - chargestart));
							entity.getPersistentData().putString("previousmove1", ("chargestart"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("shadowgrab"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - shadowgrab));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("shadowgrab"));
						}
					} else if (((random >= 0.6375) && (random < 0.7875))) {
						if ((entity.getPersistentData().getString("previousmove1").equals("whirlwindspin"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("chargestart"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - chargestart));
							entity.getPersistentData().putString("previousmove1", ("chargestart"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("whirlwindspin"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - whirlwindspin));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("whirlwindspin"));
						}
					} else if (((random >= 0.4875) && (random < 0.6375))) {
						// dash and jumpsmash form a pair across this band and the next: each falls
						// back to the other when it was just used.
						if ((entity.getPersistentData().getString("previousmove1").equals("dash"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("jumpsmash"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - jumpsmash));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("jumpsmash"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("dash"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - dash));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("dash"));
						}
					} else if (((random >= 0.425) && (random < 0.4875))) {
						if ((entity.getPersistentData().getString("previousmove1").equals("jumpsmash"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("dash"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - dash));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("dash"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("jumpsmash"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - jumpsmash));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("jumpsmash"));
						}
					} else if (((random >= 0.3625) && (random < 0.425))) {
						// The two pistol bands likewise swap pistolspecialmove1 and
						// pistolsupershot.
						if ((entity.getPersistentData().getString("previousmove1").equals("pistolspecialmove1"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("pistolsupershot"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - pistolsupershot));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("pistolsupershot"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("pistolspecialmove1"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - pistolspecialmove1));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("pistolspecialmove1"));
						}
					} else if (((random >= 0.3) && (random < 0.3625))) {
						if ((entity.getPersistentData().getString("previousmove1").equals("pistolsupershot"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("pistolspecialmove1"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - pistolspecialmove1));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("pistolspecialmove1"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("pistolsupershot"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - pistolsupershot));
							entity.getPersistentData().putString("previousmove1", ("pistolsupershot"));
						}
					} else if (((random >= 0.05) && (random < 0.25))) {
						// After a jumpbackslash the fallback is shadowgrab, which costs 12, the
						// same as jumpbackslash.
						if ((entity.getPersistentData().getString("previousmove1").equals("jumpbackslash"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("shadowgrab"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - shadowgrab));
							entity.getPersistentData().putString("previousmove1", ("shadowgrab"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("jumpbackslash"));
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - jumpbackslash));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putString("previousmove1", ("jumpbackslash"));
						}
					} else if ((random < 0.04)) {
						if ((entity.getPersistentData().getString("previousmove1").equals("particlebeam"))) {
							entity.getPersistentData().putString("headhuntercurrentmove", ("jumpbackslash"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - jumpbackslash));
							entity.getPersistentData().putString("previousmove1", ("jumpbackslash"));
						} else {
							entity.getPersistentData().putString("headhuntercurrentmove", ("particlebeam"));
							entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
							entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - particlebeam));
							entity.getPersistentData().putString("previousmove1", ("particlebeam"));
						}
					} else {
						entity.getPersistentData().putString("headhuntercurrentmove", ("pistolsupershot"));
						entity.getPersistentData().putDouble("movecooldown", awakenedcooldown);
						entity.getPersistentData().putDouble("headhunterawakenedstamina", ((entity.getPersistentData().getDouble("headhunterawakenedstamina")) - pistolsupershot));
						entity.getPersistentData().putString("previousmove1", ("pistolsupershot"));
					}
				}
			}
		} else {
			// Only the move name changes here. No cooldown is written and stamina stays at or
			// below zero, so the next call lands here again unless the stored stamina changes
			// first.
			entity.getPersistentData().putString("headhuntercurrentmove", ("staggercheck"));
		}
	}
}
