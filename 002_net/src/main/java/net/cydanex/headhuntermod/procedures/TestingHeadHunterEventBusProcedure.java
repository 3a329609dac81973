/*
 * Runs one step of the Head Hunter's behaviour for an entity, driven by the persistent-data string
 * "headhuntercurrentmove". A dead entity gets an HHDeathEntityEntity spawned in its place, and on
 * the server it is then removed. Otherwise HHMusicAndTargetProProcedure runs first, and then the
 * state either idles or is handed to the matching move procedure. In the "none" state it clears
 * lingering lock effects once "moveended" is set and counts "movecooldown" down, starting
 * "particlebeam" when the mob has a target.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class TestingHeadHunterEventBusProcedure {
	/**
	 * x, y, z are where the death entity is placed, and they are passed unchanged to the music
	 * procedure and to every move procedure that takes a position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double randintchoosepro = 0;
		double aggression = 0;
		double randint = 0;
		double numberofdebuffs = 0;
		double huntersbrandlevel = 0;
		double randintpotion = 0;
		String headhuntercurrentmove = "";
		Entity nearestplayer = null;
		// A non-living entity reads as health -1, so it also takes this death branch; a living one
		// enters it at zero or negative health.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) <= 0) {
			{
				net.minecraft.world.level.LevelAccessor _level = world;
				// On the client no death entity is spawned, and since the discard below is
				// server-only, a client call falls through to the rest of the method.
				if (_level instanceof ServerLevel _serverLevel) {
					Entity entityToSpawn = new HHDeathEntityEntity((EntityType) HeadhunterModModEntities.HH_DEATH_ENTITY.value(), _serverLevel);
					// The death entity copies yaw and pitch, and its body and head yaw are set to
					// the same yaw, so it faces the way the Head Hunter faced.
					entityToSpawn.moveTo(x, y, z, entity.getYRot(), entity.getXRot());
					entityToSpawn.setYBodyRot(entity.getYRot());
					entityToSpawn.setYHeadRot(entity.getYRot());
					// finalizeSpawn with MOB_SUMMONED runs only when the spawned entity is a Mob,
					// using the local difficulty at its block position.
					if (entityToSpawn instanceof Mob mobToSpawn)
						mobToSpawn.finalizeSpawn(_serverLevel, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			}
			// Once discarded, the method returns, so the music/target procedure and the move
			// dispatch below do not run on it.
			if (!entity.level().isClientSide()) {
				entity.discard();
				return;
			}
		}
		// Runs on every call that gets past the death branch, before the idle check or the move
		// dispatch.
		HHMusicAndTargetProProcedure.execute(world, x, y, z, entity);
		// Only the exact string "none" is idle; any other string, including one that matches no
		// move, goes to the else branch.
		if ("none".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
			// While idle, each call sets a HeadHunterEntity's animation override to the empty
			// animation.
			if (entity instanceof HeadHunterEntity animatable)
				animatable.overrideAnimation("animation.model.empty");
			// The three effects are removed once for each time "moveended" is set, because the
			// flag is reset to false right after.
			if (entity.getPersistentData().getBoolean("moveended")) {
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, (MobEffect) HeadhunterModModMobEffects.POSITIONLOCK.value());
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, (MobEffect) MobEffects.SLOW_FALLING.value());
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, (MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value());
				entity.getPersistentData().putBoolean("moveended", (false));
			}
			// The cooldown counts only while idle. Example: after choosing particlebeam it is 100,
			// and each idle call subtracts 1, so 100 calls bring it to 0 and the 101st picks
			// again. With no target it is 20, so the check repeats every 21st idle call.
			if (entity.getPersistentData().getDouble("movecooldown") <= 0) {
				entity.getPersistentData().putDouble("movecooldown", 20);
				// With a target, the 20 just written is overwritten by 100, and the next call
				// dispatches to ParticleBeamStartProcedure; without a target, the combo state is
				// reset instead.
				if (null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null)) {
					entity.getPersistentData().putString("headhuntercurrentmove", ("particlebeam"));
					entity.getPersistentData().putDouble("movecooldown", 100);
				} else {
					entity.getPersistentData().putString("currentcombo", ("none"));
					entity.getPersistentData().putDouble("ComboProgress", 0);
				}
			} else {
				entity.getPersistentData().putDouble("movecooldown", (entity.getPersistentData().getDouble("movecooldown") - 1));
			}
		} else {
			// While it carries riders, the first passenger is discarded on the server unless the
			// move is one of the four hold states. These are the same four that
			// TestingmobheadhunterLoopExternalAnimationsProcedure reports. isVehicle is tested
			// first, so getFirstPassenger is read only when a passenger exists, and one passenger
			// is removed per call.
			if ((entity.isVehicle()) && !("chargecontinue".equals((entity.getPersistentData().getString("headhuntercurrentmove"))))
					&& !("counterhold".equals((entity.getPersistentData().getString("headhuntercurrentmove"))))
					&& !("jumpsmashhold".equals((entity.getPersistentData().getString("headhuntercurrentmove"))))
					&& !("particlebeamhold".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) && !(entity.getFirstPassenger().level().isClientSide())) {
				entity.getFirstPassenger().discard();
			}
			// Each string matches at most one branch, and a string with no branch does nothing
			// this call. Arguments differ by procedure: some need the world, some the position,
			// some only the entity.
			if ("rightkickpistol".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				RightkickpistolProcedure.execute(world, entity);
			} else if ("leftkickslam".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				LeftkickslamProcedure.execute(world, x, y, z, entity);
			} else if ("doubleslash".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				HHDoubleSlashProcedure.execute(world, entity);
			} else if ("chargestart".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ChargeProcedure.execute(entity);
			} else if ("jumpsmash".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				JumpsmashProcedure.execute(world, entity);
			} else if ("pistolspecialmove1".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				Pistolspecialmove1Procedure.execute(world, entity);
			} else if ("jumpfinisher".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				JumpfinisherProcedure.execute(world, entity);
			} else if ("jumpsmashhold".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				JumpsmashholdProcedure.execute(world, entity);
			} else if ("chargecontinue".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ChargecontinueProcedure.execute(world, entity);
			} else if ("chargefinisher".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ChargefinisherProcedure.execute(world, entity);
			} else if ("pistoltripleshot".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				PistolTripleShotProcedure.execute(world, entity);
			} else if ("counterstance".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				CounterstanceProcedure.execute(entity);
			} else if ("counterhold".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				CounterholdProcedure.execute(world, entity);
			} else if ("counterattack".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				CounterattackProcedure.execute(world, entity);
			} else if ("counterfail".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				CounterfailProcedure.execute(entity);
			} else if ("pistolsupershot".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				PistolsupershotProcedure.execute(world, entity);
			} else if ("dodgefront".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				DodgefrontProcedure.execute(entity);
			} else if ("dodgeback".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				DodgebackProcedure.execute(entity);
			} else if ("dodgeleft".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				DodgeleftProcedure.execute(entity);
			} else if ("dodgeright".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				DodgerightProcedure.execute(entity);
			} else if ("walking".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				WalkingproProcedure.execute(entity);
			} else if ("sworddance".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				SwordDanceProProcedure.execute(world, x, y, z, entity);
			} else if ("shadowgrab".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ShadowGrabProProcedure.execute(world, x, y, z, entity);
			} else if ("whirlwindspin".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				WhirlWindSpinProcedure.execute(world, x, y, z, entity);
			} else if ("particlebeam".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ParticleBeamStartProcedure.execute(world, x, y, z, entity);
			} else if ("particlebeamhold".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ParticleBeamHoldProcedure.execute(world, x, y, z, entity);
			} else if ("particlebeamfinish".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				ParticleBeamFinishProcedure.execute(entity);
			} else if ("awaken".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				AwakenProcedure.execute(world, x, y, z, entity);
			} else if ("dash".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				DashProcedure.execute(world, x, y, z, entity);
			} else if ("jumpbackslash".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				JumpBackSlashProcedure.execute(world, x, y, z, entity);
			} else if ("staggercheck".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				StaggerCheckProcedure.execute(world, x, y, z, entity);
			} else if ("staggerstun".equals((entity.getPersistentData().getString("headhuntercurrentmove")))) {
				StaggerStunProcedure.execute(world, x, y, z, entity);
			}
		}
	}
}
