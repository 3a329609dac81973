/*
 * Runs one step of a timed pistol super-shot move for a living entity. A counter in the entity's
 * persistent data is advanced on every call. Step 1 starts the animation, the equip sound and a
 * heavy slowdown, and steps 10 to 36 keep turning the shooter to face its target. Step 37 resolves
 * the shot either as a particle beam that damages, drains and knocks back entities along the look
 * line, or, with equal chance, as a spawned helper entity that inherits the shooter's team and
 * damage tags; step 56 resets the counter. Difficulty, team, cooldown and damage values are read
 * from and written to persistent data tags that other code shares.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperpistolsupershotigniteattackEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class PistolsupershotProcedure {
	/**
	 * Each call advances the move by exactly one step, so all phase timings below count calls to
	 * this method.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Non-living entities are ignored, since the mob-attack damage source below needs a
		// LivingEntity attacker.
		if (!(entity instanceof LivingEntity entityLiving))
			return;
		DamageSource normalshottypedamage = null;
		DamageSource pistoldamagetype = null;
		DamageSource mobdamagetype = null;
		Vec3 directionvector = new Vec3(0, 0, 0);
		double randomnumberroll = 0;
		double scaling = 0;
		double normalshotvaluedamage = 0;
		double pistoldamage = 0;
		double mobdamage = 0;
		double impendingdoomstacknormal = 0;
		boolean allied = false;
		String alliedteam = "";
		String teamallied = "";
		// The counter is read back after this increment, so the first call of a move sees 1, and
		// later checks compare whole numbers.
		entity.getPersistentData().putDouble("pistolsupershottimer", entity.getPersistentData().getDouble("pistolsupershottimer") + 1);
		pistoldamagetype = entity.damageSources().mobAttack(entityLiving);
		// Difficulty tiers are as follows: "vanilla" gives 5 damage and doom amplifier 0, "hard"
		// gives 10 and 2, "vhard" gives 15 and 4, and any other value gives 20 and 5. The 4 set
		// here is always overwritten by one of the branches.
		impendingdoomstacknormal = 4;
		if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
			normalshotvaluedamage = 5;
			impendingdoomstacknormal = 0;
		} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
			normalshotvaluedamage = 10;
			impendingdoomstacknormal = 2;
		} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("vhard")) {
			normalshotvaluedamage = 15;
			impendingdoomstacknormal = 4;
		} else {
			normalshotvaluedamage = 20;
			impendingdoomstacknormal = 5;
		}
		// The shooter's alliedteam tag is compared later against each hit entity's tag, so
		// entities sharing it are spared.
		alliedteam = entity.getPersistentData().getString("alliedteam");
		// Only steps 1, 10 to 37 and 56 do anything. Every other call just advances the counter.
		if (entity.getPersistentData().getDouble("pistolsupershottimer") == 1) {
			if (entity instanceof HeadHunterEntity _datEntH2)
				(_datEntH2).overrideAnimation("animation.model.pistolsupershot");
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:supershotequipsound")), SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:supershotequipsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			{
				// Slowness lasts 55 ticks at amplifier 5, which covers the steps up to the reset
				// at 56 when one step runs per tick.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 55, 5, false, false));
			}
		} else if (entity.getPersistentData().getDouble("pistolsupershottimer") >= 10 && entity.getPersistentData().getDouble("pistolsupershottimer") <= 36) {
			// Turning is done with an execute/tp command run as the shooter at permission level 4,
			// facing the target by UUID. With no target, or on the client, the shooter keeps its
			// current facing.
			if ((((entity instanceof Mob _entity) ? _entity.getTarget() : null)) != null) {
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("execute as " + (entity.getStringUUID()) + " at @s run tp @s ~ ~ ~ facing entity " + (((entity instanceof Mob _entity) ? _entity.getTarget() : null)).getStringUUID()));
			}
		} else if (entity.getPersistentData().getDouble("pistolsupershottimer") == 37) {
			// A last aim at the firing step means the beam direction below is built from the
			// freshest rotation.
			if ((((entity instanceof Mob _entity) ? _entity.getTarget() : null)) != null) {
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("execute as " + (entity.getStringUUID()) + " at @s run tp @s ~ ~ ~ facing entity " + (((entity instanceof Mob _entity) ? _entity.getTarget() : null)).getStringUUID()));
			}
			// Yaw, pitch, body and head rotations, plus their previous-tick copies, are all set to
			// the current yaw and pitch. This makes body, head and view point the same way with no
			// interpolation from older values.
			entity.setYRot(entity.getYRot());
			entity.setXRot(entity.getXRot());
			entity.setYBodyRot(entity.getYRot());
			entity.setYHeadRot(entity.getYRot());
			entity.yRotO = entity.getYRot();
			entity.xRotO = entity.getXRot();
			if (entity instanceof LivingEntity _entity) {
				_entity.yBodyRotO = _entity.getYRot();
				_entity.yHeadRotO = _entity.getYRot();
			}
			// Math.random is in [0,1), so a roll below 0.5 fires the beam and the other half of
			// rolls spawns the helper.
			randomnumberroll = Math.random();
			if (randomnumberroll < 0.5) {
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:supershotfiringsound")), SoundSource.NEUTRAL, 3, 1);
					} else {
						_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:supershotfiringsound")), SoundSource.NEUTRAL, 3, 1, false);
					}
				}
				// The beam: 25 points, 2 blocks apart, along the look direction from 2 blocks above the feet
				for (int index0 = 0; index0 < 25; index0++) {
					// Because scaling is raised before it is used, the first point is 2 blocks out
					// and the 25th is 50 blocks out.
					scaling = scaling + 2;
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.SOUL, (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).x(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).y(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).z(), 10, 0.05, 0.05, 0.05, 0.05);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.END_ROD, (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).x(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).y(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).z(), 10, 0.05, 0.05, 0.05, 0.05);
					{
						final Vec3 _center = new Vec3((Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).x(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).y(),
								(Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), entity.getY() + 2, entity.getZ()))).z());
						// Each point checks a 7-block cube (3.5 each way), nearest entities first.
						// Points are 2 apart, so neighbouring cubes overlap and one entity can be
						// handled by several points, taking repeated hurt calls and knockback. The
						// shooter falls in the nearest cubes but is skipped, because its
						// alliedteam tag always equals itself.
						for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(3.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {
							// allied comes from isAlliedTo and is checked in addition to the
							// alliedteam tag comparison below.
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							// A target must be living, not blocking, not a creative-mode player,
							// not a spectator, and must carry an alliedteam tag different from the
							// shooter's.
							if (!(entityiterator instanceof LivingEntity _livEnt25 ? _livEnt25.isBlocking() : false) && entityiterator instanceof LivingEntity
									&& (!(entityiterator instanceof Player _plr46 && _plr46.getAbilities().instabuild) && !new Object() {
										public boolean checkGamemode(Entity _ent) {
											// Spectator mode is read from the server game mode. On
											// the client it comes from the connection's player
											// info, falling back to the default mode when there is
											// no info.
											if (_ent instanceof ServerPlayer _serverPlayer)
												return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
											else if (_ent.level().isClientSide() && _ent instanceof Player _plr)
												return ((Minecraft.getInstance()).getConnection().getPlayerInfo((_plr).getGameProfile().getId()) != null
														? (Minecraft.getInstance()).getConnection().getPlayerInfo((_plr).getGameProfile().getId()).getGameMode()
														: GameType.DEFAULT_MODE) == GameType.SPECTATOR;
											return false;
										}
									}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam))) {
								if (!allied) {
									// Players take no direct hurt here. They lose health through
									// the drain below and receive the doom effect instead.
									if (entityiterator instanceof Player) {
										// notmaxhpimmune acts as a one-shot charge: the health cut
										// only happens while it is true, and it is cleared first,
										// so later beam points that reach the same entity cannot
										// cut again.
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											// On vanilla difficulty the player's health is halved,
											// e.g. 18 becomes 9. On any other difficulty it drops
											// straight to 1 unless it is already 1 or less.
											if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
												if (entityiterator instanceof LivingEntity _entity)
													ColossusHealth.set(_entity, (float) ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) * 0.5));
											} else {
												if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
													if (entityiterator instanceof LivingEntity _entity)
														ColossusHealth.set(_entity, 1);
												}
											}
										}
										// The doom effect is applied only when absent, so
										// overlapping beam points neither refresh nor restack it.
										// It lasts 8 ticks at the difficulty's amplifier.
										if (!(entityiterator instanceof LivingEntity _livingEntity && HolderCompat.hasEffect(_livingEntity, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) {
											if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
												_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) impendingdoomstacknormal, false, false));
										}
									} else {
										// Non-players take the difficulty damage as a mob attack
										// from the shooter, before any max-health cut.
										entityiterator.hurt(pistoldamagetype, (float) normalshotvaluedamage);
										// The cut only runs on entities still above 1 health after
										// the hit, and the fraction shrinks as max health grows.
										// Up to 100 max health loses 20% of max, above 100 up to
										// 300 loses 15%, and above 300 loses 12%. For example, max
										// 200 at 150 health falls to 150 - 30 = 120.
										if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
											if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
												if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
													entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
													if (entityiterator instanceof LivingEntity _entity)
														ColossusHealth.set(_entity, (float) ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.2)));
												}
											} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
													&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
												if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
													entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
													if (entityiterator instanceof LivingEntity _entity)
														ColossusHealth.set(_entity, (float) ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.15)));
												}
											} else {
												if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
													entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
													if (entityiterator instanceof LivingEntity _entity)
														ColossusHealth.set(_entity, (float) ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.12)));
												}
											}
										}
										{
											// Knockback replaces the velocity outright with a push
											// of length 1.2 pointing from the shooter to the
											// entity, so a height difference also lifts or drops
											// it.
											final Vec3 _vec = (new Vec3(entityiterator.getX() - (entity.getX()), entityiterator.getY() - (entity.getY()), entityiterator.getZ() - (entity.getZ()))).normalize().scale(1.2);
											entityiterator.setDeltaMovement(new Vec3(_vec.x(), (_vec.y()), _vec.z()));
										}
									}
								}
							}
							// Blocking entities only get a quiet deflect sound, whatever their
							// team. It plays once for every beam point whose cube holds them.
							if (entityiterator instanceof LivingEntity _livEnt25 ? _livEnt25.isBlocking() : false) {
								if (world instanceof Level _level) {
									if (!_level.isClientSide()) {
										_level.playSound(null, BlockPos.containing(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:shielddeflectbulletsound")),
												SoundSource.NEUTRAL, (float) 0.3, 1);
									} else {
										_level.playLocalSound(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ(), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:shielddeflectbulletsound")), SoundSource.NEUTRAL,
												(float) 0.3, 1, false);
									}
								}
							}
						}
					}
				}
				// The flash uses the block X and Z of a ray cast half a block ahead of the eyes.
				// Its height is the shooter's feet plus 2, not that block's height.
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.FLASH,
							(entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos()
									.getX(),
							entity.getY() + 2,
							(entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos()
									.getZ(),
							10, 0.03, 0.03, 0.03, 0.1);
				// movecooldown is read from cooldownscaled before that tag is reset to
				// defaultcooldown two lines below, so the order matters. For example,
				// cooldownscaled 1.5 gives a movecooldown of 15.
				entity.getPersistentData().putDouble("movecooldown", 10 * entity.getPersistentData().getDouble("cooldownscaled"));
				entity.getPersistentData().putBoolean("moveended", true);
				entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
			} else {
				// teamallied is filled only when the shooter is on a scoreboard team, and this
				// gates the team join below.
				if (entity.getTeam() != null)
					teamallied = (entity.getTeam().getName());
				if (world instanceof ServerLevel _level) {
					// The helper is created only on a server level. On the client, this branch
					// only writes the cooldown tags.
					Entity entityToSpawn = new HelperpistolsupershotigniteattackEntity((EntityType) HeadhunterModModEntities.HELPERPISTOLSUPERSHOTIGNITEATTACK.value(), _level);
					// Yaw is random in [0, 360) and pitch is 0 until the lookAt below turns it.
					entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), (float) (world.getRandom().nextFloat() * 360F), 0);
					// With no target, the helper is given the shooter as its target and faces the
					// shooter 1.5 above its feet. With a target, the helper faces it and takes
					// it as a target when it is a living entity.
					if (((entity instanceof Mob _entity) ? _entity.getTarget() : null) == null) {
						if (entityToSpawn instanceof Mob _entityToSpawn && entity instanceof LivingEntity _entity)
							_entityToSpawn.setTarget(_entity);
						entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX(), entity.getY() + 1.5, entity.getZ()));
					} else {
						if (entityToSpawn instanceof Mob _entityToSpawn && ((entity instanceof Mob _entity) ? _entity.getTarget() : null) instanceof LivingEntity _target)
							_entityToSpawn.setTarget(_target);
						entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES,
								new Vec3((((entity instanceof Mob _entity) ? _entity.getTarget() : null)).getX(), ((((entity instanceof Mob _entity) ? _entity.getTarget() : null)).getY() + 1.5), (((entity instanceof Mob _entity) ? _entity.getTarget() : null)).getZ()));
					}
					// Copying these tags gives the helper the shooter's team exclusion, difficulty
					// and scaled damage values.
					entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
					entityToSpawn.getPersistentData().putString("headhunterdifficulty", entity.getPersistentData().getString("headhunterdifficulty"));
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("mobpistolscaleddamage", entity.getPersistentData().getDouble("mobpistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("slamaftershockscaleddamage", entity.getPersistentData().getDouble("slamaftershockscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("mobslamaftershockscaleddamage", entity.getPersistentData().getDouble("mobslamaftershockscaleddamage"));
					// The join command names no member and runs as the helper, so the helper
					// itself joins the shooter's team. It runs before the entity is added to the
					// world.
					if (!teamallied.equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4,
									entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn), ("team join " + teamallied));
					}
					// finalizeSpawn treats the helper as a summoned mob, using the local
					// difficulty at its block, before it is added.
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				// Unlike the beam branch, this cooldown is 30 times defaultcooldown rather than
				// the scaled value, and cooldownscaled is still reset afterwards.
				entity.getPersistentData().putDouble("movecooldown", 30 * entity.getPersistentData().getDouble("defaultcooldown"));
				entity.getPersistentData().putBoolean("moveended", true);
				entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
			}
		} else if (entity.getPersistentData().getDouble("pistolsupershottimer") == 56) {
			// Steps 38 to 55 do nothing, so the move ends 19 steps after the shot. Resetting to 0
			// makes the next call start again at step 1, and the current-move tag is set to
			// "none".
			entity.getPersistentData().putDouble("pistolsupershottimer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
		}
	}
}
