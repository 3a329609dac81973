/*
 * Runs the charge phase of the head hunter one step per call while it has a target, cycling the
 * timer key from 1 to 18. On the first cycle it may mount a direction-lock entity on itself if the
 * target is more than 7 blocks away. In every cycle it sets movement effects from chargingstacks
 * at step 1, spawns a pistol helper at step 7 and adds a stack at step 18. Reaching seven stacks,
 * coming within 7 blocks of the target or losing the target ends the charge: effects and passenger
 * are cleared and headhuntercurrentmove is set to chargefinisher.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.DirectionlockEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperchargecontinuepistolEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

public class ChargecontinueProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		double distancebeforefinisher = 0;
		String teamallied = "";
		// Distance in blocks between the head hunter's and the target's positions at or below
		// which the charge goes to the finisher.
		distancebeforefinisher = 7;
		if ((entity instanceof Mob _entity ? _entity.getTarget() : null) != null) {
			entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
			// Runs once per charge: the flag becomes no right after, and only the two reset paths
			// write yes back.
			if ("yes".equals(entity.getPersistentData().getString("chargecontinuefirstcycle"))) {
				if (entity instanceof HeadHunterEntity _datEntSetS)
					_datEntSetS.loopoverrideAnimation("animation.model.chargecontinue");
				if (!entity.isVehicle()) {
					// The lock is mounted only when there is no passenger yet and the target is
					// farther than 7 blocks; startRiding makes it the head hunter's passenger,
					// which the isVehicle checks below rely on.
					if (!(distancebeforefinisher >= (new Vec3(entity.getX(), entity.getY(), entity.getZ())).distanceTo(new Vec3((entity instanceof Mob _entity ? _entity.getTarget() : null).getX(), (entity instanceof Mob _entity ? _entity.getTarget() : null).getY(), (entity instanceof Mob _entity ? _entity.getTarget() : null).getZ())))) {
						if (world instanceof ServerLevel _level) {
							Entity entityToSpawn = new DirectionlockEntity((EntityType) HeadhunterModModEntities.DIRECTIONLOCK.value(), _level);
							entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
							entityToSpawn.startRiding(entity);
							if (entityToSpawn instanceof Mob _mobToSpawn)
								_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
							world.addFreshEntity(entityToSpawn);
						}
					}
				}
				entity.getPersistentData().putString("chargecontinuefirstcycle", "no");
			}
			if (entity.isVehicle()) {
				// Once the finisher is flagged or stacks reach 7, the passenger is discarded,
				// stacks drop to 0 and the flag goes true, so step 1 applies no effect and step 18
				// routes to the finisher. For example, stacks reach 7 at step 18, the timer
				// resets, and on the next step the lock is dropped before any speed is given.
				if ((entity.getPersistentData().getString("chargefinisheryes").equals("true") || entity.getPersistentData().getDouble("chargingstacks") == 7)) {
					if (!entity.getFirstPassenger().level().isClientSide())
						entity.getFirstPassenger().discard();
					entity.getPersistentData().putString("chargefinisheryes", "true");
					entity.getPersistentData().putDouble("chargingstacks", 0);
				}
			}
			// Step 7 of each 18-step cycle fires one pistol helper; because of the else, the
			// step-1 and step-18 logic never runs on the same call.
			if (entity.getPersistentData().getDouble("timer") == 7) {
				if (entity.getTeam() != null) {
					teamallied = entity.getTeam().getName();
				}
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new HelperchargecontinuepistolEntity((EntityType) HeadhunterModModEntities.HELPERCHARGECONTINUEPISTOL.value(), _level);
					entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
					// The target is passed on when it is a living entity, so a player target is
					// also set on the helper.
					if (entityToSpawn instanceof Mob _toSet && (entity instanceof Mob _entity ? _entity.getTarget() : null) instanceof LivingEntity _target) {
						_toSet.setTarget(_target);
					}
					// The helper gets copies of the team, difficulty and pistol damage keys as
					// they stand when it spawns.
					entityToSpawn.getPersistentData().putString("alliedteam", (entity.getPersistentData().getString("alliedteam")));
					entityToSpawn.getPersistentData().putString("headhunterdifficulty", (entity.getPersistentData().getString("headhunterdifficulty")));
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
					entityToSpawn.getPersistentData().putDouble("mobpistolscaleddamage", (entity.getPersistentData().getDouble("mobpistolscaleddamage")));
					entityToSpawn.getPersistentData().putDouble("pistolmaxhploss", (entity.getPersistentData().getDouble("pistolmaxhploss")));
					entityToSpawn.getPersistentData().putDouble("mobpistolmaxhploss", (entity.getPersistentData().getDouble("mobpistolmaxhploss")));
					if (!teamallied.equals("")) {
						// The command runs as the helper with permission level 4; team join
						// without a member list acts on the command's own entity, so the helper
						// joins the head hunter's scoreboard team.
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),
											entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4, entityToSpawn.getName().getString(),
											entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						}
					}
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			} else {
				// At step 1, being within 7 blocks clears stacks and both effects and sets the
				// finisher flag, so no effect follows and the cycle ends in the finisher at step
				// 18.
				if (entity.getPersistentData().getDouble("timer") == 1) {
					if (distancebeforefinisher >= (new Vec3(entity.getX(), entity.getY(), entity.getZ())).distanceTo(new Vec3((entity instanceof Mob _entity ? _entity.getTarget() : null).getX(), (entity instanceof Mob _entity ? _entity.getTarget() : null).getY(), (entity instanceof Mob _entity ? _entity.getTarget() : null).getZ()))) {
						entity.getPersistentData().putDouble("chargingstacks", 0);
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SLOWDOWN.value());
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SPEED.value());
						entity.getPersistentData().putString("chargefinisheryes", "true");
					}
					// Effects are set only at 0, 2, 4, 5, 6 and 7 stacks: 0 slows, and speed's
					// amplifier climbs from 2 to 4; at 1 and 3 stacks the previous cycle's effect
					// is left in place.
					if (entity.getPersistentData().getDouble("chargingstacks") == 0 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 100, 1, false, false));
						}
					} else if (entity.getPersistentData().getDouble("chargingstacks") == 2 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SPEED.value(), 100, 2, false, false));
						}
					} else if (entity.getPersistentData().getDouble("chargingstacks") == 4 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SPEED.value(), 100, 3, false, false));
						}
					} else if (entity.getPersistentData().getDouble("chargingstacks") == 5 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SPEED.value(), 100, 3, false, false));
						}
					} else if (entity.getPersistentData().getDouble("chargingstacks") == 6 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SPEED.value(), 100, 4, false, false));
						}
					} else if (entity.getPersistentData().getDouble("chargingstacks") == 7 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						if (entity instanceof LivingEntity _entity) {
							if (!_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SPEED.value(), 100, 4, false, false));
						}
					}
				} else if (entity.getPersistentData().getDouble("timer") >= 18) {
					// Each full cycle adds one stack, so from 0 it takes seven cycles, 7 × 18 =
					// 126 steps, to reach 7; a cycle that ends at 7 stacks or with the finisher
					// flagged ends the charge instead.
					if (entity.getPersistentData().getDouble("chargingstacks") != 7 && !entity.getPersistentData().getString("chargefinisheryes").equals("true")) {
						entity.getPersistentData().putDouble("chargingstacks", (entity.getPersistentData().getDouble("chargingstacks") + 1));
						entity.getPersistentData().putDouble("timer", 0);
					} else {
						// The reset writes every key back to its starting value (timer and stacks
						// 0, finisher false, first cycle yes), so the next charge starts fresh.
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SPEED.value());
						if (entity instanceof LivingEntity _entity)
							HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SLOWDOWN.value());
						entity.getPersistentData().putDouble("timer", 0);
						entity.getPersistentData().putDouble("chargingstacks", 0);
						entity.getPersistentData().putString("chargefinisheryes", "false");
						entity.getPersistentData().putString("headhuntercurrentmove", "chargefinisher");
						entity.getPersistentData().putString("chargecontinuefirstcycle", "yes");
						if (entity.isVehicle()) {
							if (!entity.getFirstPassenger().level().isClientSide())
								entity.getFirstPassenger().discard();
						}
					}
				}
			}
		} else {
			// Losing the target mid-charge performs the same reset and still hands over to the
			// finisher.
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SPEED.value());
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SLOWDOWN.value());
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("chargingstacks", 0);
			entity.getPersistentData().putString("chargefinisheryes", "false");
			entity.getPersistentData().putString("headhuntercurrentmove", "chargefinisher");
			entity.getPersistentData().putString("chargecontinuefirstcycle", "yes");
			if (entity.isVehicle()) {
				if (!entity.getFirstPassenger().level().isClientSide())
					entity.getFirstPassenger().discard();
			}
		}
	}
}
