/*
 * Runs one tick of a timed kick-then-slam attack for a living entity, with the tick count kept in
 * the entity's persistent "timer" tag. Each call adds one to the timer and runs the single branch
 * that matches the new value. Early ticks lock the caster's rotation toward its target, dash it
 * forward and kick anything close by. Later ticks play sounds, damage a wide area around the
 * caster and spawn three widening rings of helper entities whose areas also deal damage and launch
 * targets. At tick 103 or later the timer and move tags are reset so another move can start.
 * Damage, max-health loss and effect strength all come from tags the caller must have set on the
 * entity.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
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
 * Holds only the static per-tick entry point, so the whole move's progress lives in the entity's
 * persistent data, not in this class.
 */
public class LeftkickslamProcedure {
	/**
	 * Must be called once per tick for the whole move, because every phase is chosen from the
	 * incremented timer. The x, y, z arguments are used only as the centre of the kick hit box;
	 * every later area is centred on the entity's current position.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// The damage sources and effects below cast to LivingEntity, so any other entity leaves at
		// once without touching its timer.
		if (!(entity instanceof LivingEntity))
			return;
		// Locals are set fresh on every call; nothing but the persistent tags carries over between
		// ticks.
		Vec3 directionvector = new Vec3(0, 0, 0);
		ItemStack mainhanditem = ItemStack.EMPTY;
		ItemStack offhanditem = ItemStack.EMPTY;
		String alliedteam = "";
		double kickdamagevalue = 0;
		double firstslamdamagevalue = 0;
		double pistoldamagevalue = 0;
		double mobdamagevalue = 0;
		double kickrange = 0;
		double firstslamrange = 0;
		double explosiondseperation = 0;
		double yawrotatevariable = 0;
		double finisherstacks = 0;
		double firststrikestacks = 0;
		double finisherplayerhploss = 0;
		double finishermobhploss = 0;
		double finishermaxhpplayerdamage = 0;
		double finishermaxhpmobdamage = 0;
		double Verticallaunchfactor = 0;
		// Reset for each scanned entity in the slam branches from the caster's isAlliedTo check;
		// the kick branch leaves it false.
		boolean allied = false;
		// A missing timer tag reads as 0, so the first call of a move gives timer 1.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		// Player damage for the ring hits, 8 times the scaled tag; for example a tag of 1.5 gives
		// 12.
		pistoldamagevalue = 4 * 2 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
		// Non-player damage for the ring hits uses its own tag with a factor of 12; a tag of 2
		// gives 24.
		mobdamagevalue = 3 * 4 * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage");
		// Fraction of a player's max health removed by a ring hit: 0.4 times the tag, so a tag of
		// 0.25 gives 0.1, or 2 health on a 20 max.
		finisherplayerhploss = 2 * 0.2 * entity.getPersistentData().getDouble("slamaftershockmaxhploss");
		// Fraction for non-players is 0.1 times its tag, later scaled down for high max-health
		// targets.
		finishermobhploss = 1 * 0.1 * entity.getPersistentData().getDouble("mobslamaftershockmaxhploss");
		// All four damage sources are the same mob-attack source credited to the caster; only the
		// amounts differ.
		DamageSource kickdamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
		DamageSource firstslamdamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
		DamageSource pistoldamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
		DamageSource mobdamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
		// First-slam damage is 7 times the scaled tag and kick damage 8 times it, so a tag of 2
		// gives 14 and 16.
		firstslamdamagevalue = 7 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
		kickdamagevalue = 8 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
		// kickrange and firstslamrange are set here, but the kick box below uses a fixed 1.5
		// inflate and only firstslamrange feeds a hit box.
		kickrange = 4;
		firstslamrange = 18;
		firststrikestacks = 0;
		// The difficulty tag sets the Impending Doom amplifier for ring hits: "vanilla" gives 0,
		// "hard" 1, and any other value, an empty or missing tag included, gives 2.
		if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
			finisherstacks = 0;
		} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
			finisherstacks = 1;
		} else {
			finisherstacks = 2;
		}
		// Team name copied from the caster. A scanned entity whose own tag equals it is skipped,
		// and the caster's tag always equals itself.
		alliedteam = (entity.getPersistentData().getString("alliedteam"));
		// Runs every tick, so the animation stays set for the whole move; on tick 1 it is also
		// forced to restart.
		if (entity instanceof HeadHunterEntity) {
			((HeadHunterEntity) entity).setAnimation("animation.model.leftkickslam");
		}
		// Initiates animation
		if (entity.getPersistentData().getDouble("timer") == 1) {
			// overrideAnimation is called only on the first tick, so the clip starts from its
			// beginning once instead of restarting every tick.
			if (entity instanceof HeadHunterEntity) {
				((HeadHunterEntity) entity).overrideAnimation("animation.model.leftkickslam");
			}
			// Slowness at amplifier 10 lasts 104 ticks, about the length of the move, which keeps
			// normal walking from moving the caster while the timer drives it.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), (int) (19 + 85), 10, (false), (false)));
			// The target getter is called again for each coordinate, so it must stay non-null for
			// the whole expression; this check ensures that for the tick.
			if (((entity instanceof Mob) ? ((Mob) entity).getTarget() : null) != null) {
				// Aims the eyes 1.5 above the target's feet, not at its exact position.
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, (new Vec3(((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getX(), ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getY() + 1.5, ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getZ())));
			}
			// Rotation lock of 23 ticks covers ticks 1 to 23; tick 23 also removes it directly.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), (int) (22 + 1), 1, (false), (false)));
		} else if (entity.getPersistentData().getDouble("timer") >= 2 && entity.getPersistentData().getDouble("timer") <= 14) {
			// Each tick from 2 to 14 turns the caster toward a target that may be moving, so the
			// dash on tick 16 goes where the target was last seen.
			if (((entity instanceof Mob) ? ((Mob) entity).getTarget() : null) != null) {
				{
					// The command is built only on the server side and only when a server is
					// present.
					Entity _ent = entity;
					// The tp keeps the position (~ ~ ~) and only sets the body facing toward the
					// target. The source uses permission level 4 and CommandSource.NULL, so no
					// feedback messages are sent.
					if (!_ent.level().isClientSide() && _ent.getServer() != null)
						Compat.performPrefixedCommand(_ent.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel ? (ServerLevel) _ent.level() : null, 4, _ent.getName().getString(), _ent.getDisplayName(),
										_ent.level().getServer(), _ent),
								("execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getStringUUID()));
				}
				// After the tp the head is also pointed 1.5 above the target, matching the aim
				// used on tick 1.
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, (new Vec3(((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getX(), ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getY() + 1.5, ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getZ())));
			}
		} else if (entity.getPersistentData().getDouble("timer") >= 17 && entity.getPersistentData().getDouble("timer") <= 22) {
			{
				// The kick box is centred on the passed-in coordinates and inflated by 1.5, giving
				// a 3 by 3 by 3 cube; it runs on each of the six ticks 17 to 22.
				final Vec3 _center = new Vec3((x), (y), (z));
				// Matches are sorted by squared distance, so nearer entities are hurt first.
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(1.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
						.collect(Collectors.toList());
				// Each listed entity must be living and not in creative or spectator mode, and
				// must carry a team tag that differs from the caster's.
				for (Entity entityiterator : _entfound) {
					if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && !(new Object() {
						// Spectator check: on the server it reads the player's game mode directly;
						// on the client it reads the connection's player info and treats a missing
						// entry as not spectator.
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer)
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							else if (_ent.level().isClientSide() && _ent instanceof Player _player)
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							// Non-players and non-spectators fall through to false, so they stay
							// valid targets.
							return false;
						}
					}.checkGamemode(entityiterator))) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) && allied == false)) {
						// This hit repeats on every tick from 17 to 22 for anything still inside
						// the box.
						entityiterator.hurt(kickdamagetype, (float) kickdamagevalue);
						// Replaces the target's velocity with the caster's current velocity times
						// 1.5; a caster moving (1.2, 0.2, -1.6) pushes the target at (1.8, 0.3,
						// -2.4).
						entityiterator.setDeltaMovement(new Vec3((entity.getDeltaMovement().x() * 1.5), (entity.getDeltaMovement().y() * 1.5), (entity.getDeltaMovement().z() * 1.5)));
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 16) {
			// Dash on tick 16: casts a 5-block ray from the caster's eyes along its view, takes
			// the returned block position, and subtracts the caster's position to get a direction.
			// That direction is normalized in 3D, and its x and z are doubled while y is fixed at
			// 0.2. For an offset of (3, 1, 0), normalizing gives (0.949, 0.316, 0), so the
			// velocity is (1.90, 0.2, 0). The same ray is cast six times with identical inputs.
			entity.setDeltaMovement(new Vec3(
					(new Vec3((double) entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE,
							ClipContext.Fluid.NONE, entity)).getBlockPos().getX() - entity.getX(),
							(double) entity.level().clip(
									Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
											.getBlockPos().getY()
									- entity.getY(),
							(double) entity.level().clip(
									Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
											.getBlockPos().getZ()
									- entity.getZ())
							.normalize().x() * 2),
					0.2,
					(new Vec3(
							(double) entity.level()
									.clip(Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
									.getBlockPos().getX() - entity.getX(),
							(double) entity.level().clip(
									Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
											.getBlockPos().getY()
									- entity.getY(),
							(double) entity.level().clip(
									Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
											.getBlockPos().getZ()
									- entity.getZ())
							.normalize().z()
							* 2)));
		} else if (entity.getPersistentData().getDouble("timer") == 15) {
			// Tick 15, just before the dash: the server plays the kick sound to everyone nearby,
			// and a client call plays it only locally.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// A null player argument means no player is excluded from hearing it.
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:kicksound")), SoundSource.HOSTILE, 1, 1);
				} else {
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:kicksound")), SoundSource.HOSTILE, 1, 1, false);
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 23) {
			// Ends the kick phase on tick 23 by removing the rotation lock if present and stopping
			// the caster.
			if (entity instanceof LivingEntity _livEnt && (HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.ROTATIONLOCK.value()))) {
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.ROTATIONLOCK.value());
			}
			// Zeroing velocity keeps the dash from carrying the caster past the kick.
			entity.setDeltaMovement(new Vec3(0, 0, 0));
		} else if (entity.getPersistentData().getDouble("timer") == 47) {
			// Tick 47 plays the landing sound at volume 2, louder than the kick sound.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamswordlandsound")), SoundSource.AMBIENT, 2, 1);
				} else {
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamswordlandsound")), SoundSource.AMBIENT, 2, 1, false);
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 51) {
			// Tick 51 is the first slam: a ground-crack sound, then a hit on everything in range.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamgroundcracksound")), SoundSource.AMBIENT, 2, 1);
				} else {
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamgroundcracksound")), SoundSource.AMBIENT, 2, 1, false);
				}
			}
			{
				// The box is centred on the caster and inflated by firstslamrange / 2 = 9, so it
				// is an 18-block cube, not a sphere.
				final Vec3 _center = new Vec3(entity.getX(), entity.getY(), entity.getZ());
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(firstslamrange / 2d), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
						.collect(Collectors.toList());
				for (Entity entityiterator : _entfound) {
					// allied is recomputed for every entity, so one allied entity does not shield
					// the ones after it.
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					// Same target filter as the kick, with the added isAlliedTo check.
					if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer)
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							else if (_ent.level().isClientSide() && _ent instanceof Player _player)
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							return false;
						}
					}.checkGamemode(entityiterator))) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) && allied == false)) {
						// Players and non-players take different max-health loss rules; both then
						// take firstslamdamagevalue.
						if (entityiterator instanceof Player) {
							// The max-health loss needs this flag to be true, and clearing it here
							// means a later hit needs it set true again. For players the flag is
							// cleared even when health is already 1 or less.
							if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
								entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
								// Loss is 15% of max health, never going below 1: at 10 of 20
								// health, 10 − 3 = 7; at 2 of 20, max(2 − 3, 1) = 1.
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
									if (entityiterator instanceof LivingEntity _entity)
										ColossusHealth.set(_entity, (float) Math.max(
												((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1) - ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * 0.15)),
												1));
								}
							}
							// Impending Doom is added only if the player lacks it, so a running
							// instance is not replaced. This one lasts 8 ticks at amplifier
							// firststrikestacks, which is 0.
							if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))
								if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
									_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) firststrikestacks, false, false));
							// Damage comes after the health change, so the hurt call starts from
							// the already lowered health.
							entityiterator.hurt(firstslamdamagetype, (float) firstslamdamagevalue);
						} else {
							// For non-players the health-above-1 test gates every tier, and the
							// flag is cleared only inside it, unlike the player path.
							if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
								// Bigger max health means a smaller fraction: 7% up to 100, 5%
								// above 100 up to 300, 3.5% above 300. A mob at 150 of 200 goes to
								// 150 − 10 = 140.
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * 0.07)), 1));
									}
								} else if ((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getMaxHealth() : -1) > 100
										&& (entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) <= 300) {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(
													((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
															- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * 0.05)),
													1));
									}
								} else {
									if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
										entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(
													((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
															- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * 0.035)),
													1));
									}
								}
							}
							// Non-players take the same first-slam damage as players.
							entityiterator.hurt(firstslamdamagetype, (float) firstslamdamagevalue);
						}
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") >= 52 && entity.getPersistentData().getDouble("timer") <= 69) {
			// Ticks 52 to 69 spawn 25 flame particles per tick one block below the caster, spread
			// 5 horizontally and 1 vertically; particles are sent only from a server level.
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.FLAME, entity.getX(), (entity.getY() - 1), entity.getZ(), 25, 5, 1, 5, 0.1);
		} else if (entity.getPersistentData().getDouble("timer") == 31) {
			// Tick 31 turns the caster toward its target again and locks rotation for 70 ticks, up
			// to about tick 101, holding its facing through the slam and all three rings.
			if (((entity instanceof Mob) ? ((Mob) entity).getTarget() : null) != null) {
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, (new Vec3(((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getX(), ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getY() + 1.5, ((entity instanceof Mob) ? ((Mob) entity).getTarget() : null).getZ())));
			}
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), (int) (69 + 1), 1, (false), (false)));
		} else if (entity.getPersistentData().getDouble("timer") == 75) {
			// Tick 75 ring: 8 points at yaws 45, 90, …, 360, each 6 blocks from the caster.
			yawrotatevariable = 0;
			for (int index0 = 0; index0 < 8; index0++) {
				yawrotatevariable = yawrotatevariable + 45;
				directionvector = new Vec3(20, 0, 0);
				// With pitch 0 the vector is horizontal, (−sin yaw, 0, cos yaw); at yaw 45 and
				// scale 6 it is (−4.24, 0, 4.24).
				directionvector = (Vec3.directionFromRotation(0, (float) yawrotatevariable)).scale(6);
				if (world instanceof ServerLevel _level) {
					// A helper entity is spawned at each ring point only on a server level, with a
					// random yaw.
					Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
					entityToSpawn.moveTo(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
					// The spawned entity gets the caster's team tag, so the team check treats it
					// as on the caster's side.
					entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
					// finalizeSpawn runs only if the spawned entity is a Mob, and before it is
					// added to the world.
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				{
					// Each ring point has its own 9-block cube (inflate 4.5). Points 6 blocks
					// apart at 45° steps are about 4.6 blocks apart, so the cubes overlap and an
					// entity can be processed for more than one point.
					final Vec3 _center = new Vec3(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ());
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
							.collect(Collectors.toList());
					for (Entity entityiterator : _entfound) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && !(new Object() {
							public boolean checkGamemode(Entity _ent) {
								if (_ent instanceof ServerPlayer _serverPlayer)
									return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
								else if (_ent.level().isClientSide() && _ent instanceof Player _player)
									return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
											&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
								return false;
							}
						}.checkGamemode(entityiterator))) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) && allied == false)) {
							// Player ring hits use finisherplayerhploss for the max-health loss
							// and finisherstacks for the Doom amplifier, then take
							// pistoldamagevalue.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
										// With finisherplayerhploss 0.1, a player at 15 of 20
										// health drops to 13, never below 1.
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finisherplayerhploss)), 1));
									}
								}
								// As with the first slam, Doom is added only when absent, so it is
								// not refreshed by later hits.
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) finisherstacks, false, false));
								entityiterator.hurt(pistoldamagetype, (float) pistoldamagevalue);
							} else {
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
									// Non-player tiers scale finishermobhploss by 1, 0.66 and
									// 0.45. With a fraction of 0.05, a mob with 200 max loses 200
									// × 0.05 × 0.66 = 6.6.
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finishermobhploss * (1 + 0))), 1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.66)),
														1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.45)),
														1));
										}
									}
								}
								// Non-players take mobdamagevalue, which comes from the
								// mob-specific scaled tag.
								entityiterator.hurt(mobdamagetype, (float) mobdamagevalue);
							}
							// Launches the hit entity straight away from the caster in the
							// horizontal plane at unit speed, with an upward speed of 1.5.
							// Vec3.normalize returns zero for a near-zero vector, so an entity
							// right above the caster only goes up.
							entityiterator.setDeltaMovement(
									new Vec3((new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().x()), 1.5, (new Vec3(entityiterator.getX(), 0, entityiterator.getZ())
											.subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().z())));
						}
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 82) {
			// Tick 82 ring: 16 points at 23° steps (23 to 368) at radius 10, using the same spawn
			// and hit rules as the first ring.
			yawrotatevariable = 0;
			for (int index1 = 0; index1 < 16; index1++) {
				yawrotatevariable = yawrotatevariable + 23;
				directionvector = new Vec3(20, 0, 0);
				// Scale 10 moves this ring 4 blocks beyond the first one.
				directionvector = (Vec3.directionFromRotation(0, (float) yawrotatevariable)).scale(10);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
					entityToSpawn.moveTo(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				{
					// The hit cube is again 4.5 around each point, so this wider ring hits a band
					// 10 ± 4.5 blocks out.
					final Vec3 _center = new Vec3(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ());
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
							.collect(Collectors.toList());
					for (Entity entityiterator : _entfound) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && !(new Object() {
							public boolean checkGamemode(Entity _ent) {
								if (_ent instanceof ServerPlayer _serverPlayer)
									return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
								else if (_ent.level().isClientSide() && _ent instanceof Player _player)
									return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
											&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
								return false;
							}
						}.checkGamemode(entityiterator))) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) && allied == false)) {
							// The player path is the same as in the tick-75 ring: one-shot
							// max-health loss, Doom if absent, then pistoldamagevalue.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finisherplayerhploss)), 1));
									}
								}
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) finisherstacks, false, false));
								entityiterator.hurt(pistoldamagetype, (float) pistoldamagevalue);
							} else {
								// Non-player tiers match the tick-75 ring.
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finishermobhploss * (1 + 0))), 1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.66)),
														1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.45)),
														1));
										}
									}
								}
								entityiterator.hurt(mobdamagetype, (float) mobdamagevalue);
							}
							// Same outward launch as the first ring.
							entityiterator.setDeltaMovement(
									new Vec3((new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().x()), 1.5, (new Vec3(entityiterator.getX(), 0, entityiterator.getZ())
											.subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().z())));
						}
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 90) {
			// Tick 90 ring: 30 points at 12° steps (12 to 360) at radius 14.
			yawrotatevariable = 0;
			for (int index2 = 0; index2 < 30; index2++) {
				yawrotatevariable = yawrotatevariable + 12;
				directionvector = new Vec3(20, 0, 0);
				// At yaw 12 and scale 14 the offset is about (−2.91, 0, 13.69).
				directionvector = (Vec3.directionFromRotation(0, (float) yawrotatevariable)).scale(14);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
					entityToSpawn.moveTo(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
				{
					// Cubes of 4.5 at radius 14 give a hit band from about 9.5 to 18.5 blocks out.
					final Vec3 _center = new Vec3(directionvector.x() + entity.getX(), entity.getY(), directionvector.z() + entity.getZ());
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
							.collect(Collectors.toList());
					for (Entity entityiterator : _entfound) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if ((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)) && !(new Object() {
							public boolean checkGamemode(Entity _ent) {
								if (_ent instanceof ServerPlayer _serverPlayer)
									return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
								else if (_ent.level().isClientSide() && _ent instanceof Player _player)
									return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
											&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
								return false;
							}
						}.checkGamemode(entityiterator))) && ((!(entityiterator.getPersistentData().getString("alliedteam")).equals(alliedteam)) && allied == false)) {
							// Same player handling as the earlier rings.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
										if (entityiterator instanceof LivingEntity _entity)
											ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
													- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finisherplayerhploss)), 1));
									}
								}
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) finisherstacks, false, false));
								entityiterator.hurt(pistoldamagetype, (float) pistoldamagevalue);
							} else {
								// Same non-player tiers as the earlier rings.
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) * finishermobhploss * (1 + 0))), 1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEntxxx ? _livEntxxx.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEntxx ? _livEntxx.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.66)),
														1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune") == true) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity, (float) Math.max(
														((entityiterator instanceof LivingEntity _livEntxxxxx ? _livEntxxxxx.getHealth() : -1)
																- ((entityiterator instanceof LivingEntity _livEntxxxx ? _livEntxxxx.getMaxHealth() : -1) * finishermobhploss * 0.45)),
														1));
										}
									}
								}
								entityiterator.hurt(mobdamagetype, (float) mobdamagevalue);
							}
							// Same outward launch as the earlier rings.
							entityiterator.setDeltaMovement(
									new Vec3((new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().x()), 1.5, (new Vec3(entityiterator.getX(), 0, entityiterator.getZ())
											.subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize().z())));
						}
					}
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") >= 103) {
			// Resetting to 0 makes the next move's first call give timer 1 again.
			entity.getPersistentData().putDouble("timer", 0);
			// Together with moveended, clearing the current-move tag marks the caster as free for
			// another move.
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
			// The cooldown is 40 times the default-cooldown tag; a tag of 1.5 gives 60, and a
			// missing tag gives 0.
			entity.getPersistentData().putDouble("movecooldown", 40 * entity.getPersistentData().getDouble("defaultcooldown"));
			entity.getPersistentData().putBoolean("moveended", true);
		}
	}
}
