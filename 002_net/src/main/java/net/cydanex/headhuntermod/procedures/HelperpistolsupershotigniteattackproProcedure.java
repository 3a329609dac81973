/*
 * Runs a short-lived attack entity through a fixed timeline driven by a call counter in its
 * persistent data. On the first call it turns to face its mob target and locks its rotation. On
 * calls 5 to 25, in steps of five, it sweeps fire along its look direction, burning and slowing
 * entities near fifteen points. On call 30 it pins a nearby HeadHunterEntity, and on call 36 it
 * blasts the same line, cuts health by a share of max health, launches targets upward and spawns
 * explosion entities. After call 40 it removes itself. Both damage phases filter targets the same
 * way and read damage scales and difficulty from the shooter's persistent data.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperSlamExplosionEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

/**
 * Holds no state of its own: every value that must last from one call to the next lives in the
 * entity's persistent data.
 */
public class HelperpistolsupershotigniteattackproProcedure {
	/**
	 * Expects x, y and z to be the entity's position, since the HeadHunterEntity search at call 30
	 * centres its boxes on them. Each call advances the timeline by exactly one step.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof LivingEntity living))
			return;
		DamageSource blastdamagetype = null;
		DamageSource ignitedamagetype = null;
		DamageSource pistoldamagetype = null;
		DamageSource mobdamagetype = null;
		String alliedteam = "";
		// Starts at zero on every call; each loop pass adds 3, so the fifteen sample points sit 3,
		// 6, ... 45 blocks ahead of the shooter.
		double scaling = 0;
		double ignitedamagevalue = 0;
		double blastdamagevalue = 0;
		double launchfactor = 0;
		double raytrace_distance = 0;
		double pistoldamage = 0;
		double mobdamage = 0;
		// Passed as the impending-doom amplifier in the blast phase.
		double impendingdoomstack = 0;
		boolean allied = false;

		if (entity instanceof LivingEntity livingEntity0) {
			// Passes 999 to ColossusHealth.set on every call, not only the first.
			ColossusHealth.set(livingEntity0, 999);
		}
		// The branches below test exact counter values (1, 5 to 25, 30, 36, above 40), so each
		// call moves the attack one step along its timeline.
		entity.getPersistentData().putDouble("helperpistolexisttimer", (entity.getPersistentData().getDouble("helperpistolexisttimer") + 1));
		// Both sources are mob attacks credited to the shooter, so burn and blast damage count as
		// caused by it.
		blastdamagetype = entity.damageSources().mobAttack(living);
		ignitedamagetype = entity.damageSources().mobAttack(living);
		ignitedamagevalue = 4;
		// Scales the base values by multipliers stored on the shooter; for example,
		// pistolscaleddamage 1.5 gives 8 × 1.5 = 12 blast damage to players. Non-players take 10 ×
		// mobpistolscaleddamage instead.
		pistoldamage = 8 * entity.getPersistentData().getDouble("pistolscaleddamage");
		blastdamagevalue = 10 * entity.getPersistentData().getDouble("mobpistolscaleddamage");
		launchfactor = 1;
		// hard maps to amplifier 0, vhard to 1, and any other value, vanilla included, to 2.
		// Vanilla later skips the effect altogether.
		if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
			impendingdoomstack = 0;
		} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("vhard")) {
			impendingdoomstack = 1;
		} else {
			impendingdoomstack = 2;
		}
		// Read from the shooter's own tag, so the shooter itself always fails the team test below
		// and is never hit.
		alliedteam = (entity.getPersistentData().getString("alliedteam"));
		// The checks run in order, so a counter above 40 removes the entity before any other phase
		// can run. Call 30 is tested before the multiple-of-five branch, but that branch caps at
		// 25, so it can never catch 30 anyway.
		if (entity.getPersistentData().getDouble("helperpistolexisttimer") > 40) {
			if (!entity.level().isClientSide())
				entity.discard();
		} else if (entity.getPersistentData().getDouble("helperpistolexisttimer") == 1) {
			// Turns the mob toward its current target by running a teleport-facing command as the
			// entity with permission level 4. This runs only on the server and only when a target
			// exists.
			if (null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) && !entity.level().isClientSide() && entity.getServer() != null) {
				Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel _slServ ? _slServ : null, 4, entity.getName().getString(),
						entity.getDisplayName(), entity.level().getServer(), entity),
						("execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getStringUUID()));
			}
			// Writing the current rotation into the body, head and previous-tick fields makes the
			// new facing take effect at once, with no interpolation from the old angle.
			entity.setYRot(entity.getYRot());
			entity.setXRot(entity.getXRot());
			entity.setYBodyRot(entity.getYRot());
			entity.setYHeadRot(entity.getYRot());
			entity.yRotO = entity.getYRot();
			entity.xRotO = entity.getXRot();
			if (entity instanceof LivingEntity _livEnt) {
				_livEnt.yBodyRotO = _livEnt.getYRot();
				_livEnt.yHeadRotO = _livEnt.getYRot();
			}
			if (entity instanceof LivingEntity livingEntity0) {
				if (!livingEntity0.level().isClientSide())
					livingEntity0.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 39, 1, false, false));
			}
		} else if (entity.getPersistentData().getDouble("helperpistolexisttimer") == 30 && !world.getEntitiesOfClass(HeadHunterEntity.class, AABB.ofSize(new Vec3(x, y, z), 6, 6, 6), e -> true).isEmpty()) {
			{
				// The branch is entered when any HeadHunterEntity lies in a 6-block cube around
				// (x, y, z), but only the nearest one inside a 5-block cube is chosen. If none is
				// that close, the result is null, the instanceof check fails and no effect is
				// added.
				Entity _ent = world.getEntitiesOfClass(HeadHunterEntity.class, AABB.ofSize(new Vec3(x, y, z), 5, 5, 5), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
					}
				}.compareDistOf(x, y, z)).findFirst().orElse(null);
				if (_ent instanceof LivingEntity _livingEntity3 && !_livingEntity3.level().isClientSide())
					_livingEntity3.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.POSITIONLOCK.value(), 10, 1, false, false));
			}
			{
				// Runs the same nearest-HeadHunterEntity search again, this time to add a
				// resistance effect with amplifier 5.
				Entity _ent = world.getEntitiesOfClass(HeadHunterEntity.class, AABB.ofSize(new Vec3(x, y, z), 5, 5, 5), e -> true).stream().sorted(new Object() {
					Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
						return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
					}
				}.compareDistOf(x, y, z)).findFirst().orElse(null);
				if (_ent instanceof LivingEntity _livingEntity7 && !_livingEntity7.level().isClientSide())
					_livingEntity7.addEffect(HolderCompat.newEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 10, 5, false, false));
			}
		} else if (entity.getPersistentData().getDouble("helperpistolexisttimer") % 5 == 0 && entity.getPersistentData().getDouble("helperpistolexisttimer") <= 25) {
			// Runs on calls 5, 10, 15, 20 and 25. Each of the fifteen points is the shooter's
			// position raised 2 blocks plus its look vector times scaling. With pitch 0 and yaw 0,
			// the first point lies 3 blocks along +Z.
			for (int index0 = 0; index0 < (int) (15); index0++) {
				scaling = scaling + 3;
				if (world instanceof ServerLevel _level) {
					// Spawns 10 flame particles with a 0.5 spread on each axis and a speed of 0.2.
					_level.sendParticles(ParticleTypes.FLAME, Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z(), 10, 0.5, 0.5, 0.5, 0.2);
				}
				if (world instanceof Level _level) {
					// The server broadcasts the sound to all nearby players, since the player
					// argument is null. A client call plays it only locally.
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
								Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
								Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z()),
								net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.creeper.primed")), SoundSource.HOSTILE, 1, 1);
					} else {
						_level.playLocalSound(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
								Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
								Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z(),
								net.minecraft.core.registries.BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.creeper.primed")), SoundSource.HOSTILE, 1, 1, false);
					}
				}
				{
					final Vec3 _center = new Vec3(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z());
					// A zero-size box inflated by 4 becomes an 8-block cube around the point, with
					// entities sorted nearest first. Points are 3 blocks apart, so the cubes
					// overlap and one entity can be processed for several points in the same call.
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(8 / 2d), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList();
					for (Entity entityiterator : _entfound) {
						// Recomputed for every candidate, so the flag never carries over from the
						// previous entity.
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						// Skips non-living entities, creative players, spectators, entities allied
						// to the shooter and entities whose alliedteam tag matches the shooter's.
						if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plr2 && _plr2.getAbilities().instabuild)
								&& !new Object() {
									// On the server the player's game mode is read directly. On a
									// client it comes from the connection's player list, and if
									// that entry is missing the player counts as not a spectator.
									// Any other entity returns false.
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _plr)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_plr.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_plr.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator) && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam)) && !allied) {
							// Burn damage is a flat 4, with no difficulty or scale multiplier.
							entityiterator.hurt(ignitedamagetype, (float) ignitedamagevalue);
							if (entityiterator instanceof LivingEntity livingEntity41) {
								if (!livingEntity41.level().isClientSide())
									livingEntity41.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 10, 1, false, false));
							}
							// Sets the target on fire for 8 seconds.
							entityiterator.igniteForSeconds(8);
						}
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("helperpistolexisttimer") == 36) {
			// Blast phase, run once at call 36 over the same fifteen points as the fire sweep.
			for (int index1 = 0; index1 < (int) (15); index1++) {
				scaling = scaling + 3;
				{
					final Vec3 _center = new Vec3(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z());
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(8 / 2d), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList();
					for (Entity entityiterator : _entfound) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plr62 && _plr62.getAbilities().instabuild)
								&& !new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _plr)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_plr.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_plr.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator) && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam)) && !allied) {
							if (entityiterator instanceof Player) {
								// The share-of-health cut applies only while the target's
								// notmaxhpimmune flag is set. The flag is cleared here, so
								// overlapping point cubes apply the cut at most once.
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									// Players already at or below 0.01 health are left alone,
									// which matches the floor used below.
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 0.01) {
										if (entityiterator instanceof LivingEntity livingEntity108) {
											// New health is max(health − maxHealth × 0.6 ×
											// slamaftershockscaleddamage, 0.01). With max 20,
											// scale 1 and health 15, the cut is 12, leaving 3.
											// With health 10, the result clamps to 0.01.
											ColossusHealth.set(livingEntity108, (float) Math.max((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.6)
													* entity.getPersistentData().getDouble("slamaftershockscaleddamage"), 0.01));
										}
									}
								}
								if (!entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
									// Added only if the player does not already have the effect,
									// so an active one is not refreshed or replaced.
									if (!((entityiterator instanceof LivingEntity _livEnt127 && HolderCompat.hasEffect(_livEnt127, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))) {
										if (entityiterator instanceof LivingEntity livingEntity130) {
											if (!livingEntity130.level().isClientSide())
												livingEntity130.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) impendingdoomstack, false, false));
										}
									}
								}
								// Damage is applied after the health cut, so it lands on the
								// already reduced health.
								entityiterator.hurt(blastdamagetype, (float) pistoldamage);
							} else {
								// Non-players lose a share of max health that falls with how tanky
								// they are: 10% up to 100, 6.6% above 100 up to 300, and 5% above
								// 300. The share is scaled by mobslamaftershockscaleddamage and
								// floored at 1 health.
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity livingEntity148) {
											ColossusHealth.set(livingEntity148, (float) Math.max((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.1)
													* entity.getPersistentData().getDouble("mobslamaftershockscaleddamage"), 1));
										}
									}
								} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100 && (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity livingEntity169) {
											// For example, max 200 with scale 1 gives 200 × 0.066
											// = 13.2, so a full-health target drops to 186.8
											// before the blast damage below.
											ColossusHealth.set(livingEntity169, (float) Math.max((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.066) * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage"), 1));
										}
									}
								} else {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity livingEntity189) {
											ColossusHealth.set(livingEntity189, (float) Math.max((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.05) * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage"), 1));
										}
									}
								}
								// Non-players take blastdamagevalue, which uses the mob
								// multiplier, rather than pistoldamage.
								entityiterator.hurt(blastdamagetype, (float) blastdamagevalue);
							}
							// Replaces the target's velocity outright rather than adding to it, so
							// any horizontal motion is lost and the target is thrown straight up
							// at 1 block per tick.
							entityiterator.setDeltaMovement(new Vec3(0, launchfactor, 0));
						}
					}
				}
				// Spawns one explosion entity per point, after that point's targets are handled,
				// with a random yaw and no pitch.
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
					entityToSpawn.moveTo(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
							Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z(), world.getRandom().nextFloat() * 360F, 0);
					// Copies the shooter's team tag onto the explosion entity.
					entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					// finalizeSpawn runs only if the spawned entity is a Mob, and always before
					// the entity is added to the world.
					world.addFreshEntity(entityToSpawn);
				}
			}
		}
	}
}
