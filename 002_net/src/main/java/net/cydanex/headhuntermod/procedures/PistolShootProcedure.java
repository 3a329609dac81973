/*
 * Fires a hitscan pistol shot from a living entity, reading its damage multipliers, difficulty and
 * team tag from its persistent data. When the shooter is a mob with a target, a server command
 * first turns it toward that target, its rotation fields are synced, and a shot sound plays. The
 * shot then steps through 25 points along the look direction, draining, damaging and knocking back
 * each qualifying living entity near each point. A flash particle near the muzzle ends the shot,
 * and the only state it changes on targets besides health, effects and velocity is the
 * "notmaxhpimmune" flag it clears.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class PistolShootProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// Non-living entities return before anything happens, since mobAttack below needs a
		// LivingEntity as the attacker.
		LivingEntity livingEntity = entity instanceof LivingEntity living ? living : null;
		if (livingEntity == null)
			return;
		DamageSource pistoldamagetype = null;
		DamageSource mobdamagetype = null;
		String alliedteam = "";
		Vec3 vector3D = new Vec3(0, 0, 0);
		double scaling = 0;
		double pistoldamage = 0;
		double mobdamage = 0;
		double impendingdoomstack = 0;
		boolean allied = false;
		// Base damages are scaled by multipliers stored on the shooter; e.g. pistolscaleddamage
		// 1.5 gives 7 * 1.5 = 10.5 against players, while a missing key reads as 0 and gives no
		// damage.
		pistoldamage = 7 * (entity.getPersistentData().getDouble("pistolscaleddamage"));
		mobdamage = 8 * (entity.getPersistentData().getDouble("mobpistolscaleddamage"));
		// The value becomes the amplifier of the impending doom effect: 0 on "hard", 1 for every
		// other difficulty string.
		if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
			impendingdoomstack = 0;
		} else {
			impendingdoomstack = 1;
		}
		// Both sources credit the shooter as a mob attacker; players and mobs differ only in the
		// damage amount.
		pistoldamagetype = entity.damageSources().mobAttack(livingEntity);
		mobdamagetype = entity.damageSources().mobAttack(livingEntity);
		alliedteam = (entity.getPersistentData().getString("alliedteam"));
		// Turn to face the current target before firing
		if (null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) && !entity.level().isClientSide() && entity.getServer() != null) {
			Compat.performPrefixedCommand(entity.getServer().getCommands(),
					new CommandSourceStack(CommandSource.NULL,
							entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4,
							entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
					("execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity "
							+ (new Object() {
						public Entity getEntity() {
							if (entity instanceof Mob _mobEnt)
								return (Entity) _mobEnt.getTarget();
							return null;
						}
					}.getEntity()).getStringUUID()));
		}
		{
			// Copies the current yaw and pitch into body, head and previous-tick rotation fields
			// so all of them match the facing set by the command.
			Entity _roteEnt = entity;
			float _yaw = _roteEnt.getYRot();
			_roteEnt.setYRot(_yaw);
			_roteEnt.setXRot(_roteEnt.getXRot());
			_roteEnt.setYBodyRot(_roteEnt.getYRot());
			_roteEnt.setYHeadRot(_yaw);
			_roteEnt.yRotO = _roteEnt.getYRot();
			_roteEnt.xRotO = _roteEnt.getXRot();
			if (_roteEnt instanceof LivingEntity _livingRoteEnt) {
				_livingRoteEnt.yBodyRotO = _livingRoteEnt.getYRot();
				_livingRoteEnt.yHeadRotO = _livingRoteEnt.getYRot();
			}
		}
		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// The server plays the sound with a null player so no listener is excluded; the
				// client branch plays it only locally.
				_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
						BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:pistolshootsound")), SoundSource.NEUTRAL, 4, 1);
			} else {
				_level.playLocalSound((entity.getX()), (entity.getY()), (entity.getZ()),
						BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:pistolshootsound")), SoundSource.NEUTRAL, 4, 1, false);
			}
		}
		// Each step adds 2, so sample points lie 2, 4, ... 50 blocks along the look direction from
		// a point 2 blocks above the shooter's feet; nothing in the loop stops the ray at blocks.
		for (int index0 = 0; index0 < 25; index0++) {
			scaling = scaling + 2;
			// directionFromRotation is static, so the later reassignment of vector3D for knockback
			// never changes the ray direction.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.SMOKE, vector3D.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling)
								.add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).x(),
						vector3D.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).y(),
						vector3D.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ())).z(), 10,
						0.05, 0.05, 0.05, 0.05);
			// Each 5x5x5 box overlaps the next because centres are only 2 apart, so one entity can
			// be found by several steps; within a step, entities are handled nearest first.
			final Vec3 _center = vector3D.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()));
			for (Entity entityiterator : (world.getEntitiesOfClass(Entity.class,
							AABB.ofSize(_center, 5, 5, 5), e -> true).stream().sorted(Comparator
					.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
					.collect(Collectors.toList()))) {
				// isAlliedTo covers the game's own alliance check; the separate "alliedteam"
				// string comparison below covers the mod's grouping.
				if ((entity.isAlliedTo(entityiterator))) {
					allied = true;
				} else {
					allied = false;
				}
				// A target must be living, not raising a shield, not in instabuild mode, not a
				// spectator, and must neither share the shooter's "alliedteam" string nor be
				// allied. The shooter always matches its own string, so it never hits itself.
				if (entityiterator instanceof LivingEntity && !((entityiterator instanceof LivingEntity _livEnt
						&& _livEnt.isBlocking() || (entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) || new Object() {
					public boolean checkGamemode(Entity _ent) {
						// Server players are checked through their game mode; on the client the
						// mode comes from the connection's player list, and a player missing from
						// it counts as not spectating.
						if (_ent instanceof ServerPlayer _serverPlayer) {
							return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
						} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
							return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null && Minecraft.getInstance()
									.getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
						}
						return false;
					}
				}.checkGamemode(entityiterator)))
						&& !(((entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) || allied)) {
					if (entityiterator instanceof Player) {
						// The max-health drain happens only while "notmaxhpimmune" is true and
						// clears that flag, so across the overlapping boxes of one shot it applies
						// at most once until something sets the flag again.
						if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
							entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
							// Health drops by 32.5% of max health times the shooter's
							// "pistolmaxhploss", floored at 1; e.g. health 20, max 20, factor 1
							// gives max(20 - 6.5, 1) = 13.5. Players at 1 health or below are
							// skipped.
							if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
								if (entityiterator instanceof LivingEntity _entity)
									ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
											- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.325
											* (entity.getPersistentData().getDouble("pistolmaxhploss"))), 1));
							}
							// Outside "vanilla" difficulty, a 7-tick impending doom effect is
							// added only when the player lacks it, so an existing one is neither
							// refreshed nor stacked.
							if (!(entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
								if (!((entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,
												HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(
												HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(),
												7, (int) impendingdoomstack, (false), (false)));
								}
							}
						}
						// Normal damage is dealt after the drain, so it applies to the already
						// reduced health.
						entityiterator.hurt(pistoldamagetype, (float) pistoldamage);
					} else {
						// For mobs the drain fraction shrinks as max health grows: 4% up to 100,
						// 2.5% above 100 up to 300, 2% above 300, each times "mobpistolmaxhploss"
						// and floored at 1; e.g. max 200, health 150, factor 1 gives 150 - 5 =
						// 145. The flag stays set on mobs at 1 health or below.
						if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
							if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
								if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (entityiterator instanceof LivingEntity _entity)
										ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
												- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.04
												* (entity.getPersistentData().getDouble("mobpistolmaxhploss"))), 1));
								}
							} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
									&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
								if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (entityiterator instanceof LivingEntity _entity)
										ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
												- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025
												* (entity.getPersistentData().getDouble("mobpistolmaxhploss"))), 1));
								}
							} else {
								if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (entityiterator instanceof LivingEntity _entity)
										ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
												- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.02
												* (entity.getPersistentData().getDouble("mobpistolmaxhploss"))), 1));
								}
							}
						}
						entityiterator.hurt(mobdamagetype, (float) mobdamage);
					}
					// Knockback replaces the target's velocity rather than adding to it, using a
					// 1.2-length vector pointing from the shooter's feet toward the target's.
					vector3D = new Vec3((entityiterator.getX()) - (entity.getX()), (entityiterator.getY()) - (entity.getY()), (entityiterator.getZ()) - (entity.getZ())).normalize()
							.scale(1.2);
					entityiterator.setDeltaMovement(new Vec3(vector3D.x(), vector3D.y(), vector3D.z()));
				}
				// The deflect sound plays for any blocking living entity in the box, allies
				// included, because this check sits outside the hit condition.
				if (entityiterator instanceof LivingEntity && (entityiterator instanceof LivingEntity _livEnt && _livEnt.isBlocking())) {
					if (world instanceof Level _level) {
						if (!_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()),
									BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:shielddeflectbulletsound")), SoundSource.NEUTRAL, (float) 0.3, 1);
						} else {
							_level.playLocalSound((entityiterator.getX()), (entityiterator.getY()), (entityiterator.getZ()),
									BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:shielddeflectbulletsound")), SoundSource.NEUTRAL, (float) 0.3, 1, false);
						}
					}
				}
			}
		}
		// The flash takes X and Z from the block position of a half-block ray cast from the eyes
		// along the view, and Y from 2 blocks above the feet, so its horizontal position falls on
		// whole-block coordinates.
		if (world instanceof ServerLevel _level)
			_level.sendParticles(ParticleTypes.FLASH, entity
							.level().clip(
									Adapters.clipContext(
                                            entity.getEyePosition(1f),
                                            entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
							.getBlockPos().getX(),
					(2 + entity.getY()),
					entity
							.level().clip(
									Adapters.clipContext(
                                            entity.getEyePosition(1f),
											entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
							.getBlockPos().getZ(),
					10, 0.02, 0.02, 0.02, 0.04);
	}
}
