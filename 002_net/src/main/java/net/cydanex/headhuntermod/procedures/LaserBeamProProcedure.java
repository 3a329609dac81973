/*
 * Drives a beam entity anchored to an owner and is called repeatedly with the beam as its subject.
 * A persistent counter under "laserbeamtimer" schedules each step. From the second call on, the
 * beam moves to the owner found by the UUID string in "mainheadhunter", and the owner is turned to
 * match the beam's rotation. Most calls only draw particles, every fifth call also damages
 * entities along the look vector, and every third call turns the beam a step toward its target.
 * The beam is removed when the owner cannot be found or the counter reaches 236, and a dead target
 * is cleared on every call.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.entity.Directionlock2Entity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;

public class LaserBeamProProcedure {
	/**
	 * Beam state lives only in the entity's persistent data, so each call rebuilds its locals from
	 * it. The owner is looked up again by UUID for every use, and outside a ServerLevel each
	 * lookup yields null.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		Entity mainheadhunter = null;
		Vec3 target = new Vec3(0, 0, 0);
		DamageSource bravado = null;
		double n = 0;
		double speedA = 0;
		double speedB = 0;
		double targetRot = 0;
		double spawnRot = 0;
		double timer = 0;
		double damage = 0;
		double armorv = 0;
		boolean immunity = false;
		Vec3 vecn = null;
		Entity spawnedwitch = null;
		// The direction is captured once, at the start. Particles and hit points in this call
		// therefore follow the rotation left by the previous call, and the steering below only
		// affects the next one.
		vecn = new Vec3(entity.getLookAngle().x, entity.getLookAngle().y, entity.getLookAngle().z).normalize();
		// The counter reads 0 when absent, so the first call stores 1 and skips the timer > 1
		// block below; only the dead-target check at the end runs on that call.
		entity.getPersistentData().putDouble("laserbeamtimer", (entity.getPersistentData().getDouble("laserbeamtimer") + 1));
		timer = entity.getPersistentData().getDouble("laserbeamtimer");
		if (timer > 1) {
			// A UUID that fails to parse or resolve leaves the owner null instead of throwing,
			// which sends the beam to the discard branch below.
			mainheadhunter = world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
				@Override
				public Entity apply(String uuid) {
					Entity _ent = null;
					try {
						_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
					} catch (Exception e) {
					}
					return _ent;
				}
			}.apply(entity.getPersistentData().getString("mainheadhunter")) : null;
			if (mainheadhunter != null) {
				// The beam takes the owner's target only while it has none of its own, and only
				// when that target is a living entity.
				if ((entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) == null && ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) != null && entity instanceof Mob _entity
						&& ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) instanceof LivingEntity _target) {
					_entity.setTarget(_target);
				}
				// Pins the beam 1.5 blocks above the owner's position on every call, so the beam's
				// origin follows the owner as it moves.
				entity.teleportTo((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getX(),
						(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getY() + 1.5,
						(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getZ());
				// For a ServerPlayer beam, the same position and the beam's current yaw and pitch
				// are also sent through the connection's teleport.
				if (entity instanceof ServerPlayer _ent) {
					_ent.connection.teleport((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
						@Override
						public Entity apply(String uuid) {
							Entity _ent = null;
							try {
								_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
							} catch (Exception e) {
							}
							return _ent;
						}
					}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getX(),
							(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
								@Override
								public Entity apply(String uuid) {
									Entity _ent = null;
									try {
										_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
									} catch (Exception e) {
									}
									return _ent;
								}
							}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getY() + 1.5,
							(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
								@Override
								public Entity apply(String uuid) {
									Entity _ent = null;
									try {
										_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
									} catch (Exception e) {
									}
									return _ent;
								}
							}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getZ(), entity.getYRot(), entity.getXRot());
				}
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).setYRot(entity.getYRot());
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).setXRot(entity.getXRot());
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).setYBodyRot((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getYRot());
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).setYHeadRot((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getYRot());
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).yRotO = (world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getYRot();
				(world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).xRotO = (world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null).getXRot();
				// Previous body and head rotations exist only on LivingEntity; both pattern
				// variables bind the same owner lookup.
				if ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof LivingEntity _livingEntity
						&& (world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof LivingEntity _livingEntityGetYB1) {
					_livingEntity.yBodyRotO = _livingEntityGetYB1.getYRot();
					_livingEntity.yHeadRotO = _livingEntityGetYB1.getYRot();
				}
			} else {
				// Without an owner, the beam removes itself on the server, but the rest of this
				// call still runs on the discarded entity.
				if (!entity.level().isClientSide())
					entity.discard();
			}
			// Four of every five calls are visual only. Over the 23 iterations n steps 2, 4, ...
			// 46, and only n = 2 to 32 draw, giving 16 particles moving along the beam at 1.5
			// times the unit direction.
			if ((timer % 5) != 0) {
				for (int index0 = 0; index0 < 23; index0++) {
					n = n + 2;
					if (n < 33) {
						world.addParticle((SimpleParticleType) HeadhunterModModParticleTypes.TEST_PARTICLE_2.value(),
								entity.getX() + (vecn.x() * n),
								entity.getY() + (vecn.y() * n),
								entity.getZ() + (vecn.z() * n), (vecn.x() * 1.5), (vecn.y() * 1.5), (vecn.z() * 1.5));
					}
				}
			} else {
				// Every fifth call (timer 5, 10, ... 235) is a damage pulse. The damage type is
				// looked up in the registry under headhunter_mod:laserbeam, and the cast makes the
				// beam the attacker, so the beam must be a LivingEntity here.
				bravado = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
						.getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "laserbeam"))), (LivingEntity) entity);
				armorv = 2;
				// Base damage per hit is three times the beam's stored "pistolscaleddamage"; a
				// stored value of 4 gives 12 before armor.
				damage = 1 * 3 * entity.getPersistentData().getDouble("pistolscaleddamage");
				for (int index1 = 0; index1 < 23; index1++) {
					n = n + 2;
					// Pulse particles reach further, n = 2 to 40 (20 particles), but the hit
					// testing below runs at all 23 points, out to 46 blocks along the beam.
					if (n < 41) {
						world.addParticle((SimpleParticleType) HeadhunterModModParticleTypes.TEST_PARTICLE_2.value(),
								entity.getX() + (vecn.x() * n),
								entity.getY() + (vecn.y() * n),
								entity.getZ() + (vecn.z() * n), (vecn.x() * 1.5), (vecn.y() * 1.5), (vecn.z() * 1.5));
					}
					{
						// Each sample point gets a box 3 blocks wide around it. With points 2
						// blocks apart the boxes overlap, so one entity can be found at more than
						// one point in the same pulse.
						final Vec3 _center = new Vec3((entity.getX() + (vecn.x() * n)), (entity.getY() + (vecn.y() * n) + 0), (entity.getZ() + (vecn.z() * n)));
						// Results are sorted nearest first, and nothing stops the sweep at the
						// first hit, so the beam passes through every entity it meets.
						List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(1.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
						for (Entity entityiterator : _entfound) {
							// The scoreboard-team check only decides whether a qualifying entity
							// takes damage; it does not skip the other checks below.
							if (entity.isAlliedTo(entityiterator)) {
								immunity = true;
							} else {
								immunity = false;
							}
							// A second, separate ally rule: any entity whose "alliedteam" string
							// equals the beam's is skipped entirely.
							if (!entityiterator.getPersistentData().getString("alliedteam").equals(entity.getPersistentData().getString("alliedteam"))) {
								// Spectators are excluded on both sides. On the server this uses
								// the player's game mode; on the client it uses the connection's
								// player info, and missing info counts as not spectating. Players
								// with instabuild are excluded too.
								if (entityiterator instanceof LivingEntity && !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer) {
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
										}
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) {
									// Worked armor example: armor 10 gives 10 × 2 = 20 percent, so
									// 12 damage becomes 9.6. Armor 25 would give 50 percent,
									// capped at 40, leaving 7.2.
									if (!immunity) {
										// armor reduces damage by armorv percent per point, capped at 40 percent
										entityiterator.hurt(bravado, (float) (damage * ((100 - Math.min((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getArmorValue() : 0) * armorv, 40)) / 100)));
										if (entityiterator instanceof LivingEntity _entity) {
											// Dropping invulnerableTime to 2 right after the hit
											// keeps the hurt cooldown short. A later hit in this
											// sweep or the next pulse five calls on is then not
											// reduced by it.
											_entity.invulnerableTime = 2;
										}
									}
								}
							}
						}
					}
				}
			}
			// Every third call steers the beam. Pitch moves by speedB (2 degrees), and yaw moves
			// by speedA (2.5 degrees) plus a fifteenth of the remaining yaw gap. On calls
			// divisible by 15, both a damage pulse and a steering step happen.
			if (timer % 3 == 0) {
				speedA = 2.5;
				speedB = 2;
				if ((entity instanceof Mob _mobTarget1 ? _mobTarget1.getTarget() : null) != null) {
					if (world instanceof ServerLevel) {
						// A temporary Directionlock2Entity is placed at the beam's position only
						// to compute the rotation that looks at the target's position raised 1.5
						// blocks. Its random starting yaw is replaced by lookAt.
						spawnedwitch = new Directionlock2Entity((EntityType) HeadhunterModModEntities.DIRECTIONLOCK_2.value(), ((ServerLevel) world));
						spawnedwitch.moveTo(entity.getX(), entity.getY(), entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
						spawnedwitch.lookAt(EntityAnchorArgument.Anchor.EYES,
								new Vec3((entity instanceof Mob _mobTarget3 ? _mobTarget3.getTarget() : null).getX(),
										(entity instanceof Mob _mobTarget4 ? _mobTarget4.getTarget() : null).getY() + 1.5,
										(entity instanceof Mob _mobTarget5 ? _mobTarget5.getTarget() : null).getZ()));
						// If spawned movelock is looking up or flat then target should only go up/flat
						if ((spawnedwitch.getXRot() - entity.getXRot()) >= 0) {
							entity.setYRot((float) (entity.getYRot()));
							// Pitch moves a fixed 2 degrees per step toward the helper's pitch, so
							// near the aim it can overshoot by up to 2 degrees and alternate
							// around it.
							entity.setXRot((float) (entity.getXRot() + speedB));
							entity.setYBodyRot(entity.getYRot());
							entity.setYHeadRot(entity.getYRot());
							entity.yRotO = entity.getYRot();
							entity.xRotO = entity.getXRot();
							if (entity instanceof LivingEntity _entity) {
								_entity.yBodyRotO = entity.getYRot();
								_entity.yHeadRotO = entity.getYRot();
							}
						} else {
							entity.setYRot((float) (entity.getYRot()));
							entity.setXRot((float) (entity.getXRot() - speedB));
							entity.setYBodyRot(entity.getYRot());
							entity.setYHeadRot(entity.getYRot());
							entity.yRotO = entity.getYRot();
							entity.xRotO = entity.getXRot();
							if (entity instanceof LivingEntity _entity) {
								_entity.yBodyRotO = entity.getYRot();
								_entity.yHeadRotO = entity.getYRot();
							}
						}
						// Java's % keeps the sign of the dividend, so negative yaws are shifted
						// into 0 to 360: -90 becomes 270, and 450 becomes 90.
						if ((spawnedwitch.getYRot() % 360) < 0) {
							spawnRot = (360 + (spawnedwitch.getYRot() % 360));
						} else {
							spawnRot = (spawnedwitch.getYRot() % 360);
						}
						if ((entity.getYRot() % 360) < 0) {
							targetRot = (360 + (entity.getYRot() % 360));
						} else {
							targetRot = (entity.getYRot() % 360);
						}
						// A gap under 180 degrees is closed in the direct direction. Otherwise the
						// shorter way crosses 0/360, so the sign flips. Example: helper 100 and
						// beam 40 give 40 + 2.5 + 60/15 = 46.5. Helper 350 and beam 10 give a gap
						// of 340, so yaw becomes 10 - (2.5 + 22.67) = -15.17, turning toward 350
						// through 0.
						if (Math.abs(spawnRot - targetRot) < 180) {
							if ((spawnRot - targetRot) >= 0) {
								entity.setYRot((float) (targetRot + speedA + (Math.abs(spawnRot - targetRot) / 15)));
								entity.setXRot(entity.getXRot());
								entity.setYBodyRot(entity.getYRot());
								entity.setYHeadRot(entity.getYRot());
								entity.yRotO = entity.getYRot();
								entity.xRotO = entity.getXRot();
								if (entity instanceof LivingEntity _entity) {
									_entity.yBodyRotO = entity.getYRot();
									_entity.yHeadRotO = entity.getYRot();
								}
							} else {
								entity.setYRot((float) (targetRot - (speedA + (Math.abs(spawnRot - targetRot) / 15))));
								entity.setXRot(entity.getXRot());
								entity.setYBodyRot(entity.getYRot());
								entity.setYHeadRot(entity.getYRot());
								entity.yRotO = entity.getYRot();
								entity.xRotO = entity.getXRot();
								if (entity instanceof LivingEntity _entity) {
									_entity.yBodyRotO = entity.getYRot();
									_entity.yHeadRotO = entity.getYRot();
								}
							}
						} else {
							if ((spawnRot - targetRot) >= 0) {
								entity.setYRot((float) (targetRot - (speedA + (Math.abs(spawnRot - targetRot) / 15))));
								entity.setXRot(entity.getXRot());
								entity.setYBodyRot(entity.getYRot());
								entity.setYHeadRot(entity.getYRot());
								entity.yRotO = entity.getYRot();
								entity.xRotO = entity.getXRot();
								if (entity instanceof LivingEntity _entity) {
									_entity.yBodyRotO = entity.getYRot();
									_entity.yHeadRotO = entity.getYRot();
								}
							} else {
								entity.setYRot((float) (targetRot + speedA + (Math.abs(spawnRot - targetRot) / 15)));
								entity.setXRot(entity.getXRot());
								entity.setYBodyRot(entity.getYRot());
								entity.setYHeadRot(entity.getYRot());
								entity.yRotO = entity.getYRot();
								entity.xRotO = entity.getXRot();
								if (entity instanceof LivingEntity _entity) {
									_entity.yBodyRotO = entity.getYRot();
									_entity.yHeadRotO = entity.getYRot();
								}
							}
						}
						if (!spawnedwitch.level().isClientSide())
							spawnedwitch.discard();
						if (spawnedwitch instanceof Mob _mobSpawned && world instanceof ServerLevel _level)
							_mobSpawned.finalizeSpawn(_level, world.getCurrentDifficultyAt(spawnedwitch.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(spawnedwitch);
					}
				} else if ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _ent = null;
						try {
							_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
						}
						return _ent;
					}
				}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) != null
						&& ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) != null && entity instanceof Mob _entity
						&& ((world instanceof ServerLevel _servLevel ? new java.util.function.Function<String, Entity>() {
							@Override
							public Entity apply(String uuid) {
								Entity _ent = null;
								try {
									_ent = _servLevel.getEntity(PortFixes.fromString(uuid));
								} catch (Exception e) {
								}
								return _ent;
							}
						}.apply(entity.getPersistentData().getString("mainheadhunter")) : null) instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) instanceof LivingEntity _target) {
					_entity.setTarget(_target);
				}
			}
			// Lifetime cap: the beam is discarded on the server at the 236th call, after that
			// call's particles and steering have run. The last damage pulse falls at 235, giving
			// at most 47 pulses.
			if (timer >= 236) {
				if (!entity.level().isClientSide())
					entity.discard();
			}
		}
		// Runs on every call, including the first. A target that is no longer alive is cleared, so
		// the beam can take the owner's target again on a later call.
		if ((entity instanceof Mob _ment16 ? _ment16.getTarget() : null) != null
				&& (!(entity instanceof Mob _ment17 ? _ment17.getTarget() : null).isAlive() && entity instanceof Mob)) {
			// Any exception from clearing the target is printed and swallowed, so it does not end
			// the call.
			try {
				((Mob) entity).setTarget(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
