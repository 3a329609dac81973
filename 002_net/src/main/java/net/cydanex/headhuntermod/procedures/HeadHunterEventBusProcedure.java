/*
 * Drives a Head Hunter on each call, using the entity's persistent-data tags as a state machine
 * shared with the move procedures it calls. If health is at or below zero, it spawns an
 * HHDeathEntityEntity and discards the entity on the server. Otherwise it runs
 * HHMusicAndTargetProProcedure and then branches on "headhuntercurrentmove". When that tag is
 * "none", the entity is idle: leftover effects are cleared after a move ends, and "movecooldown"
 * counts down. When the cooldown runs out, it picks the next action from the awakening flags, the
 * awakened chooser, the combo chooser or the running "currentcombo". Any other value sends the
 * call to the procedure for that move.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HeadHunterEventBusProcedure {
	/**
	 * A null entity is ignored before any tag is read or written.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Entity nearestplayer = null;
		String headhuntercurrentmove = "";
		String testcurrentanimation = "";
		double randintchoosepro = 0;
		double aggression = 0;
		double randint = 0;
		double numberofdebuffs = 0;
		double huntersbrandlevel = 0;
		double randintpotion = 0;
		double animationtick = 0;
		// This is set on every call, so the renderer does not frustum-cull the entity when its box
		// is off-screen.
		entity.noCulling = true;
		// Anything that is not a LivingEntity reads as health -1, so it also takes this death
		// branch.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) <= 0) {
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new HHDeathEntityEntity((EntityType) HeadhunterModModEntities.HH_DEATH_ENTITY.value(), _level);
				// Unlike HeadHunterDeathProcedureProcedure, this spawn takes both yaw and pitch
				// from the dying entity and does not copy the "headhunterdifficulty" tag.
				entityToSpawn.moveTo(x, y, z, entity.getYRot(), entity.getXRot());
				entityToSpawn.setYBodyRot(entity.getYRot());
				entityToSpawn.setYHeadRot(entity.getYRot());
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			// On the client the entity is not discarded and there is no early return, so a
			// client-side call still runs the logic below.
			if (!entity.level().isClientSide()) {
				entity.discard();
				return;
			}
		}
		// Once the entity has been discarded in the death branch, the method returns, so this and the
		// move logic below do not run on it.
		HHMusicAndTargetProProcedure.execute(world, x, y, z, entity);
		// "none" marks the idle state between moves; only here are cooldowns counted and new moves
		// or combos chosen.
		if (("none").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
			if(entity instanceof HeadHunterEntity headhunter) {
				headhunter.overrideAnimation("animation.model.empty");
			}
			// "moveended" makes the effect removal happen once per finished move; the flag is
			// cleared right after, so later idle calls skip it.
			if (entity.getPersistentData().getBoolean("moveended")) {
				if (entity instanceof LivingEntity _entity)
					dev.selvolia.generated.headhunter_mod.compat.HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.POSITIONLOCK.value());
				if (entity instanceof LivingEntity _entity)
					dev.selvolia.generated.headhunter_mod.compat.HolderCompat.removeEffect(_entity, MobEffects.SLOW_FALLING.value());
				if (entity instanceof LivingEntity _entity)
					dev.selvolia.generated.headhunter_mod.compat.HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.ROTATIONLOCK.value());
				entity.getPersistentData().putBoolean("moveended", false);
			}
			// The cooldown is reset to 10 whenever it reaches zero, even with no target. It then
			// drops by 1 per idle call (10 → 0 over ten calls), so a choice is made at most once
			// every eleven idle calls.
			if (entity.getPersistentData().getDouble("movecooldown") <= 0) {
				entity.getPersistentData().putDouble("movecooldown", 10);
				// With no target, the combo state is reset below instead of any move being picked.
				if (null != ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null))) {
					// Awakening starts only when no combo is running, the start flag is set and
					// awakening has not finished. Clearing the start flag stops the "awaken" move
					// from being queued again.
					if ("none".equals(entity.getPersistentData().getString("currentcombo")) && (entity.getPersistentData().getBoolean("headhunterstartawakening") == true) && (!(entity.getPersistentData().getBoolean("headhunterfinishedawakening") == true))) {
						entity.getPersistentData().putBoolean("headhunterstartawakening", false);
						entity.getPersistentData().putString("headhuntercurrentmove", "awaken");
					} else if ("none".equals(entity.getPersistentData().getString("currentcombo")) && (entity.getPersistentData().getBoolean("headhunterfinishedawakening") == true)) {
						// Both points have Y set to 0, so this is horizontal distance only. For
						// example, a target at (3, 70, 4) and the entity at (0, 64, 0) give 5. It
						// is written to persistent data just before the awakened chooser runs.
						entity.getPersistentData().putDouble("distancefromtargetflat", Math.abs((new Vec3((entity instanceof Mob _mobTar ? _mobTar.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTar ? _mobTar.getTarget() : null).getZ())).distanceTo(new Vec3((entity.getX()), 0, (entity.getZ())))));
						AwakenedChooseMoveProProcedure.execute(world, entity);
					} else if ("none".equals(entity.getPersistentData().getString("currentcombo"))) {
						// Reached only when no combo is running and awakening has neither just
						// started nor finished.
						HHChooseComboproProcedure.execute(world, entity);
					} else {
						// While a combo is active, each step resets "cooldownscaled" from
						// "defaultcooldown" and recomputes the flat distance. This happens before
						// HHMusicmovementcdProProcedure and the combo's own procedure run.
						entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
						entity.getPersistentData().putDouble("distancefromtargetflat", Math.abs((new Vec3((entity instanceof Mob _mobTar ? _mobTar.getTarget() : null).getX(), 0, (entity instanceof Mob _mobTar ? _mobTar.getTarget() : null).getZ())).distanceTo(new Vec3((entity.getX()), 0, (entity.getZ())))));
						HHMusicmovementcdProProcedure.execute(world, x, y, z, entity);
						// A "currentcombo" value that matches none of these names dispatches
						// nothing; the combo tag stays as it is and only the cooldown is reset.
						if (("hhattackpro1").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHAttackpro1Procedure.execute(entity);
						} else if (("hhattackpro2").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHAttackpro2Procedure.execute(entity);
						} else if (("hhattackpro3").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHAttackpro3Procedure.execute(entity);
						} else if (("hhdefencepro1").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHDefencepro1Procedure.execute(entity);
						} else if (("hhdefencepro2").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHDefencepro2Procedure.execute(entity);
						} else if (("hhantiairpro1").equals(entity.getPersistentData().getString("currentcombo"))) {
							HHAntiAirpro1Procedure.execute(entity);
						}
					}
				} else {
					// Losing the target drops any half-finished combo, so a new target starts from
					// a fresh choice with "ComboProgress" at 0.
					entity.getPersistentData().putString("currentcombo", "none");
					entity.getPersistentData().putDouble("ComboProgress", 0);
				}
			} else {
				// The countdown only runs while idle; during a move, "movecooldown" keeps its
				// value.
				entity.getPersistentData().putDouble("movecooldown", (entity.getPersistentData().getDouble("movecooldown") - 1));
			}
		} else {
			// A passenger is kept only during the four held moves listed here. In any other move,
			// the first passenger is removed on the server. Only one passenger is handled per
			// call.
			if ((entity.isVehicle()) && (!("chargecontinue").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) && (!("counterhold").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) && (!("jumpsmashhold").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) && (!("particlebeamhold").equals(entity.getPersistentData().getString("headhuntercurrentmove")))) {
				if (!entity.getFirstPassenger().level().isClientSide())
					entity.getFirstPassenger().discard();
			}
			// Each move name maps to one procedure. An unrecognised value runs nothing and keeps
			// the entity out of the idle branch, because "headhuntercurrentmove" is not "none".
			if (("rightkickpistol").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				RightkickpistolProcedure.execute(world, entity);
			} else if (("leftkickslam").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				LeftkickslamProcedure.execute(world, x, y, z, entity);
			} else if (("doubleslash").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				HHDoubleSlashProcedure.execute(world, entity);
			} else if (("chargestart").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				// "chargestart", "chargecontinue" and "chargefinisher" are separate states, and
				// each is dispatched only when the tag holds that exact value.
				ChargeProcedure.execute(entity);
			} else if (("jumpsmash").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				JumpsmashProcedure.execute(world, entity);
			} else if (("pistolspecialmove1").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				Pistolspecialmove1Procedure.execute(world, entity);
			} else if (("jumpfinisher").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				JumpfinisherProcedure.execute(world, entity);
			} else if (("jumpsmashhold").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				JumpsmashholdProcedure.execute(world, entity);
			} else if (("chargecontinue").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				ChargecontinueProcedure.execute(world, entity);
			} else if (("chargefinisher").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				ChargefinisherProcedure.execute(world, entity);
			} else if (("pistoltripleshot").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				PistolTripleShotProcedure.execute(world, entity);
			} else if (("counterstance").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				// The counter sequence uses four states: stance, hold, attack and fail.
				// "counterhold" is one of the states that keeps a passenger.
				CounterstanceProcedure.execute(entity);
			} else if (("counterhold").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				CounterholdProcedure.execute(world, entity);
			} else if (("counterattack").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				CounterattackProcedure.execute(world, entity);
			} else if (("counterfail").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				CounterfailProcedure.execute(entity);
			} else if (("pistolsupershot").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				PistolsupershotProcedure.execute(world, entity);
			} else if (("dodgefront").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				DodgefrontProcedure.execute(entity);
			} else if (("dodgeback").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				DodgebackProcedure.execute(entity);
			} else if (("dodgeleft").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				DodgeleftProcedure.execute(entity);
			} else if (("dodgeright").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				DodgerightProcedure.execute(entity);
			} else if (("walking").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				WalkingproProcedure.execute(entity);
			} else if (("sworddance").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				SwordDanceProProcedure.execute(world, x, y, z, entity);
			} else if (("shadowgrab").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				ShadowGrabProProcedure.execute(world, x, y, z, entity);
			} else if (("whirlwindspin").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				WhirlWindSpinProcedure.execute(world, x, y, z, entity);
			} else if (("particlebeam").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				// The particle beam is split into start, hold and finish states;
				// "particlebeamhold" keeps its passenger.
				ParticleBeamStartProcedure.execute(world, x, y, z, entity);
			} else if (("particlebeamhold").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				ParticleBeamHoldProcedure.execute(world, x, y, z, entity);
			} else if (("particlebeamfinish").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				ParticleBeamFinishProcedure.execute(entity);
			} else if (("awaken").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				// Reached after the idle branch writes "awaken" on a call with a target and the
				// start flag set.
				AwakenProcedure.execute(world, x, y, z, entity);
			} else if (("dash").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				DashProcedure.execute(world, x, y, z, entity);
			} else if (("jumpbackslash").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				JumpBackSlashProcedure.execute(world, x, y, z, entity);
			} else if (("staggercheck").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				// "staggercheck" and "staggerstun" are dispatched like any other move, with the
				// world and position passed in.
				StaggerCheckProcedure.execute(world, x, y, z, entity);
			} else if (("staggerstun").equals(entity.getPersistentData().getString("headhuntercurrentmove"))) {
				StaggerStunProcedure.execute(world, x, y, z, entity);
			}
		}
	}
}
