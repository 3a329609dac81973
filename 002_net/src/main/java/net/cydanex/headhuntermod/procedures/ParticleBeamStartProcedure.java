/*
 * Runs one step of a timed particle-beam attack for the entity passed in, driven by a counter kept
 * in the entity's persistent data under "timer". Each call adds one to the counter, and the value
 * chooses what happens. At 1 the entity is slowed, shielded and rotation-locked, and the start
 * sound plays. From 16 to 85 charging particles are sent. At 48 the beam sound plays, and at 60
 * four beam entities are spawned. At 92 or more the counter is reset and the move is handed on as
 * "particlebeamhold".
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.ArrayList;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;

public class ParticleBeamStartProcedure {

	/**
	 * The position x, y, z is used for spawning, particles and sound. The entity's own position is
	 * not read. A null entity ends the call before the counter is touched.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double timer = 0;
		double randomx = 0;
		double randomz = 0;
		double randomy = 0;
		Vec3 particlelocation = new Vec3(0, 0, 0);
		Vec3 particleshootvector = new Vec3(0, 0, 0);
		String teamallied = "";
		// A missing "timer" key reads as 0, so the first call sets it to 1. Because it only ever
		// steps by 1 from 0, the exact comparisons against 1, 48 and 60 below are reached.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = (entity.getPersistentData().getDouble("timer"));
		if (entity instanceof HeadHunterEntity _entity)
			_entity.setAnimation("animation.model.particlebeam");
		// Setup runs once per cycle. Slowness and resistance at amplifier 5 last 500, well past
		// the reset at 92. Rotation lock lasts 91 and is also removed at reset.
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity _entity)
				_entity.overrideAnimation("animation.model.particlebeam");
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 500, 5, (false), (false)));
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 500, 5, (false), (false)));
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(
						HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 91, 1, (false), (false)));
			// This is a base-value change, not a timed effect, so it stays after the cycle ends.
			HolderCompat.getAttribute((LivingEntity) entity, Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue(10);
		} else if (timer == 60) {
			// four beams, tagged with the direction codes 1, 3, 5 and 7
			randomx = 1;
			// Only a non-null team gives a name. Otherwise teamallied stays empty and the team
			// join command below is skipped.
			if (entity.getTeam() != null) {
				teamallied = entity.getTeam().getName();
			}
			for (int index0 = 0; index0 < 4; index0++) {
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new VerticalBeamEntity((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(), _level);
					// Each beam starts at the given position with a random yaw between 0 and 360
					// and a pitch of 0.
					entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
					// The target is passed on when it is a living entity, so a player target is
					// handed to the beams too.
					if ((entity instanceof Mob _mobEntity ? _mobEntity.getTarget() : null) != null) {
						if (entityToSpawn instanceof Mob _entityToSpawn
								&& (entity instanceof Mob _mobEntity ? _mobEntity.getTarget() : null) instanceof LivingEntity _target) {
							_entityToSpawn.setTarget(_target);
						}
					}
					// The code and the two copied values below are written before the entity is
					// added to the world. The "alliedteam" string is copied as-is, separately from
					// the scoreboard team joined below.
					entityToSpawn.getPersistentData().putDouble("beamdirectioncode", randomx);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage",
							(entity.getPersistentData().getDouble("pistolscaleddamage")));
					entityToSpawn.getPersistentData().putString("alliedteam",
							(entity.getPersistentData().getString("alliedteam")));
					// The command runs with the beam itself as source at permission level 4, so
					// "team join <name>" with no target puts that beam on the caster's team.
					if (!teamallied.equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL,
									entityToSpawn.position(), entityToSpawn.getRotationVector(),
									entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(),
									entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
					}
					// The difficulty is taken at the beam's block position, which was just set by
					// moveTo.
					if (entityToSpawn instanceof Mob) {
						DifficultyInstance _difficulty = world.getCurrentDifficultyAt(entityToSpawn.blockPosition());
						((Mob) entityToSpawn).finalizeSpawn(_level, _difficulty, MobSpawnType.MOB_SUMMONED, null);
					}
					world.addFreshEntity(entityToSpawn);
				}
				// This steps the code 1, 3, 5, 7. After the loop randomx is free again and is
				// reused for particle coordinates below.
				randomx = randomx + 2;
			}
		} else if (timer >= 92) {
			// Resetting here means the next call starts a new cycle at 1. The local timer still
			// holds 92 or more, so none of the particle or sound ranges below fire on this call.
			entity.getPersistentData().putDouble("timer", 0);
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.ROTATIONLOCK.value());
			entity.getPersistentData().putString("headhuntercurrentmove", "particlebeamhold");
		}
		particleshootvector = new Vec3(0, 0, 1);
		// point two blocks ahead of the entity's facing
		particlelocation = Vec3.directionFromRotation(0, entity.getYRot()).scale(2).add(new Vec3(x, y, z));
		if (timer >= 16 && timer <= 75) {
			// The command runs once per player, so the particle count grows with the player count.
			// For example, 2 players give 20 particles per call.
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				for (int index1 = 0; index1 < 10; index1++) {
					// Each particle starts at a random point around the charge point: up to 7
					// blocks out on x and z, and from 2.5 below to 7.5 above the charge point's y.
					randomx = (particlelocation.x() + Mth.nextDouble(RandomSource.create(), -7, 7));
					randomy = ((particlelocation.y() + 1.5) + Mth.nextDouble(RandomSource.create(), -4, 6));
					randomz = (particlelocation.z() + Mth.nextDouble(RandomSource.create(), -7, 7));
					// The direction points from the random start toward 2 blocks above the charge
					// point. It is normalised and scaled to a length of 0.4.
					particleshootvector = new Vec3((particlelocation.x() - randomx), ((particlelocation.y() + 2) - randomy),
							(particlelocation.z() - randomz)).normalize().scale(0.4);
					// The trailing "1 0" means speed 1 and count 0. With a count of 0, the
					// particle command treats the three delta values as one particle's motion, so
					// each particle drifts toward the charge point.
					if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null)
						Compat.performPrefixedCommand(entityiterator.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL,
								entityiterator.position(), entityiterator.getRotationVector(),
								entityiterator.level() instanceof ServerLevel _sl ? _sl : null, 4, entityiterator.getName().getString(),
								entityiterator.getDisplayName(), entityiterator.level().getServer(), entityiterator),
								"particle headhunter_mod:particle_power_absorb " + randomx + " " + randomy + " " + randomz + " "
										+ particleshootvector.x() + " " + particleshootvector.y() + " " + particleshootvector.z() + " 1 0");
				}
			}
		}
		// The charge ball grows in three stages. From 16 to 36 it sends one of each particle with
		// spread 0.1. From 37 to 56 the spread is 0.2 at speed 0.01. From 57 to 85 it sends two of
		// each with spread 0.3.
		if (timer >= 16 && timer <= 36) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 1, 0.1, 0.1, 0.1, 0);
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.OPPO_PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 1, 0.1, 0.1, 0.1, 0);
		} else if (timer >= 37 && timer <= 56) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 1, 0.2, 0.2, 0.2, 0.01);
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.OPPO_PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 1, 0.2, 0.2, 0.2, 0.01);
		} else if (timer >= 57 && timer <= 85) {
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 2, 0.3, 0.3, 0.3, 0.01);
			if (world instanceof ServerLevel _level)
				_level.sendParticles(HeadhunterModModParticleTypes.OPPO_PARTICLE_BALL_POWER.value(), particlelocation.x(), (y + 1.5),
						particlelocation.z(), 2, 0.3, 0.3, 0.3, 0.01);
		}
		if (timer == 48) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// A null player makes the server play the sound for everyone nearby. It plays
					// at volume 4 and pitch 1.
					_level.playSound(null, BlockPos.containing(x, y, z),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT
									.get(DataCompat.resourceLocation("headhunter_mod:particlebeamsound")),
							SoundSource.HOSTILE, 4, 1);
				} else {
					// On a client level the sound is played locally, with no distance delay.
					_level.playLocalSound(x, y, z,
							(SoundEvent) BuiltInRegistries.SOUND_EVENT
									.get(DataCompat.resourceLocation("headhunter_mod:particlebeamsound")),
							SoundSource.HOSTILE, 4, 1, false);
				}
			}
		} else if (timer == 1) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT
									.get(DataCompat.resourceLocation("headhunter_mod:particlebeamstartsound")),
							SoundSource.HOSTILE, 4, 1);
				} else {
					_level.playLocalSound(x, y, z,
							(SoundEvent) BuiltInRegistries.SOUND_EVENT
									.get(DataCompat.resourceLocation("headhunter_mod:particlebeamstartsound")),
							SoundSource.HOSTILE, 4, 1, false);
				}
			}
		}
	}
}
