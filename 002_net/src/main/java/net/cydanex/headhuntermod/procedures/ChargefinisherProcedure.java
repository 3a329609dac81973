/*
 * Advances a scripted ground-slam finisher by one step per call, using a "timer" counter kept in
 * the attacker's persistent data. Each execute call adds one to the counter and then acts only on
 * exact counts. Counts 1 and 2 slow and aim the attacker, 17 plays a ground-crack sound, and 21
 * strikes a box one block ahead of its eyes. Counts 31, 42, 46 and 50 spawn
 * HelperSlamExplosionEntity rings or fans that damage, cut the max health of, and launch nearby
 * non-allied living entities, and count 56 resets the move and sets its cooldown. Every other
 * count pins the attacker's rotation to the yaw saved at count 1, and damage scales, difficulty,
 * team label and cooldown are all read from the attacker's persistent data.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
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
import net.cydanex.headhuntermod.entity.HelperSlamExplosionEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

/**
 * Holds only the static execute step and stores nothing on the class, so all progress between
 * calls lives in the attacker's persistent data.
 */
public class ChargefinisherProcedure {
	/**
	 * Called repeatedly with the same attacker. world is used for entity queries, spawning and
	 * sounds, while entity supplies position, facing, persistent data and damage sources. A null
	 * entity returns at once, and an entity that is not a LivingEntity only has its timer bumped.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// These locals are rebuilt on every call, so none of them survive to the next step. Values
		// that must carry across counts, such as the saved yaw and the target offset, go into
		// persistent data instead.
		Vec3 HHHangCoord = new Vec3(0, 0, 0);
		DamageSource HHchargeinitialstriketype = null;

		DamageSource HHpistoldamagetype = null;

		DamageSource HHmobdamagetype = null;

		String HHalliedteam = "";
		double HHchargeinitialstrikevalue = 0;
		double HHyawrotatevariable = 0;
		double HHpistoldamage = 0;
		double HHmobdamage = 0;
		double HHVerticallaunchfactor = 0;
		double HHimpendingdoomstackfinisher = 0;
		double HHplayermaxhealthdamage = 0;
		double HHmobmaxhealthdamage = 0;
		boolean HHallied = false;
		// The counter is bumped before any branch runs, so the first call after a reset sees 1.
		// The else-if chain below runs at most one phase per call.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		if (entity instanceof LivingEntity living) {
			// The initial strike and hits on players use a mob-attack source. Other mobs take an
			// explosion source whose direct and causing entity are both the attacker.
			HHchargeinitialstriketype = entity.damageSources().mobAttack(living);
			HHpistoldamagetype = entity.damageSources().mobAttack(living);
			HHmobdamagetype = entity.damageSources().explosion(living, living);
			// CompoundTag.getDouble reads a missing key as 0, which makes that hit deal zero
			// damage. Example: slamaftershockscaleddamage 1.5 gives an initial strike of 18 and a
			// player blast hit of 15, and mobslamaftershockscaleddamage 2 gives 24 per mob hit.
			HHchargeinitialstrikevalue = 12 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
			HHpistoldamage = 10 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
			HHmobdamage = 12 * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage");
			// Upward speed given to every launched victim. The horizontal part of the launch is a
			// unit vector, so victims get 1.5 up and at most 1 outward.
			HHVerticallaunchfactor = 1.5;
			// Picks the Impending Doom amplifier for players: "vanilla" gives 0, "hard" gives 1,
			// and any other string gives 2.
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla"))
				HHimpendingdoomstackfinisher = 0;
			else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard"))
				HHimpendingdoomstackfinisher = 1;
			else
				HHimpendingdoomstackfinisher = 1 + 1;
			// Fractions of max health removed by the first flagged slam hit. Example:
			// slamaftershockmaxhploss 1 cuts 40% from a player (8 of 20).
			// mobslamaftershockmaxhploss 1 cuts 10% from a mob before its size tier scales that
			// amount.
			HHplayermaxhealthdamage = 0.4 * entity.getPersistentData().getDouble("slamaftershockmaxhploss");
			HHmobmaxhealthdamage = 0.1 * entity.getPersistentData().getDouble("mobslamaftershockmaxhploss");
			// The attacker's team label. Targets carrying the same label are skipped, and each
			// spawned helper is tagged with it too.
			HHalliedteam = entity.getPersistentData().getString("alliedteam");
			// Re-applied on every call while the move runs. The override at count 1 below happens
			// once per run.
			if (entity instanceof HeadHunterEntity _mab)

				_mab.setAnimation("animation.model.chargefinisher");
			// Phase table: 1 setup, 2 aim, 17 sound, 21 initial strike, 31 ring, 42/46/50 forward
			// fans, 56 reset. Only exact matches act, so every unlisted count falls into the final
			// else, which holds the attacker's rotation.
			if (entity.getPersistentData().getDouble("timer") == 1) {
				if (entity instanceof HeadHunterEntity _amate)

					_amate.overrideAnimation(("animation.model.chargefinisher"));
				// Saved once per run. The fans at 42, 46 and 50 take their base angle from
				// getYRot, and the final else sets it to this value on the preceding counts 41, 45
				// and 49.
				entity.getPersistentData().putDouble("yaw", entity.getYRot());
				// A 3-tick slowdown at amplifier 2. Count 2 follows with a much stronger and
				// longer one.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 3, 2, (false), (false)));
			} else if (entity.getPersistentData().getDouble("timer") == 2) {
				// 54 ticks at amplifier 10 strongly slows the attacker through the slam phases.
				// Like every effect here, it is only added when the level is not client side.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(
							HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), (int) (3 * 18), 10, (false), (false)));
				// When the attacker is a Mob with a target, it turns toward a point 1.5 above the
				// target's feet. It also stores the horizontal offset from itself to the target.
				if ((entity instanceof Mob _mobot ? _mobot.getTarget() : null) != null) {
					entity.lookAt(EntityAnchorArgument.Anchor.EYES,
							new Vec3((entity instanceof Mob _mobot ? _mobot.getTarget() : null).getX(),
									(entity instanceof Mob _mobot ? _mobot.getTarget() : null).getY() + 1.5,
									(entity instanceof Mob _mobot ? _mobot.getTarget() : null).getZ()));
					// Offsets are in blocks from attacker to target. Example: attacker at x 100.5
					// and target at x 104.2 store 3.7.
					entity.getPersistentData().putDouble("chargefinisherxcoord",
							((entity instanceof Mob _mobot ? _mobot.getTarget() : null).getX() - (entity.getX())));
					entity.getPersistentData().putDouble("chargefinisherzcoord",
							((entity instanceof Mob _mobot ? _mobot.getTarget() : null).getZ() - (entity.getZ())));
				} else {
					// Without a target, the offset comes from a block-outline ray cast from the
					// eyes one block along the view vector, ignoring fluids. The integer
					// coordinates of the hit block, or of the end block on a miss, minus the
					// attacker's position give a small offset. Example: block x 11 minus attacker
					// x 10.5 gives 0.5.
					entity.getPersistentData().putDouble("chargefinisherxcoord",
							entity.level().clip(Adapters.clipContext(
											entity.getEyePosition(1f),
											entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
											ClipContext.Block.OUTLINE,
											ClipContext.Fluid.NONE,
											entity))
									.getBlockPos().getX()
									- (entity.getX()));
					entity.getPersistentData().putDouble("chargefinisherzcoord",
							entity.level().clip(Adapters.clipContext(
											entity.getEyePosition(1f),
											entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
											ClipContext.Block.OUTLINE,
											ClipContext.Fluid.NONE,
											entity))
									.getBlockPos().getZ()
									- (entity.getZ()));
				}
				// Rotation lock for 51 ticks at amplifier 1.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(),
							(int) (3 * 17), 1, (false), (false)));
			} else if (entity.getPersistentData().getDouble("timer") == 21) {
				// The strike centre is the integer corner of the block one block ahead of the
				// eyes, found with three identical ray casts, one per axis. Because it comes from
				// getBlockPos, it lies on a block corner rather than at the ray's exact end point.
				Vec3 _center = new Vec3(
						entity.level().clip(Adapters.clipContext(
										entity.getEyePosition(1f),
										entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
										ClipContext.Block.OUTLINE,
										ClipContext.Fluid.NONE,
										entity))
								.getBlockPos().getX(),
						entity.level().clip(Adapters.clipContext(
										entity.getEyePosition(1f),
										entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
										ClipContext.Block.OUTLINE,
										ClipContext.Fluid.NONE,
										entity))
								.getBlockPos().getY(),
						entity.level().clip(Adapters.clipContext(
										entity.getEyePosition(1f),
										entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
										ClipContext.Block.OUTLINE,
										ClipContext.Fluid.NONE,
										entity))
								.getBlockPos().getZ());
				// A 7-block cube (3.5 each way) around the centre is searched. Sorting by distance
				// only sets the order of the hits, not which entities qualify.
				for (Entity entityiterator : world
						.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(3.5), e -> true).stream()
						.sorted(Comparator.comparingDouble((_entcnd) -> _entcnd.distanceToSqr(_center))).toList()) {
					// Set again for each entity, so one allied entity does not exempt the ones
					// after it.
					if (entity.isAlliedTo(entityiterator))
						HHallied = true;
					else
						HHallied = false;
					// Hits only living entities that are not in creative (instabuild), not
					// spectating, not carrying the attacker's alliedteam label and not allied by
					// isAlliedTo. The attacker carries its own label, so this check skips it.
					if (entityiterator instanceof LivingEntity
							&& !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) && !(new Object() {
								// Server players are checked through their game mode. On the
								// client, a player counts as spectating only if the connection's
								// player list has an entry for their profile id with that mode.
								public boolean checkGamemode(Entity _ent) {
									if (_ent instanceof ServerPlayer _serverPlayer)
										return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
									else if (_ent.level().isClientSide() && _ent instanceof Player _player)
										return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
												&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
														.getGameMode() == GameType.SPECTATOR;
									// Any entity that is neither a server player nor a client-side
									// player counts as not spectating.
									return false;
								}
							}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(HHalliedteam))
							&& !(HHallied == true))
						entityiterator.hurt(HHchargeinitialstriketype,

								(float) HHchargeinitialstrikevalue);
				}
			} else if (entity.getPersistentData().getDouble("timer") == 17) {
				// On the server the sound is played to nearby players with none excluded; on a
				// client level it plays locally. It uses volume 2, pitch 1 and the hostile
				// category.
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:chargefinishergroundcracksound")), SoundSource.HOSTILE, 2, 1);
					} else {
						_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:chargefinishergroundcracksound")),
								SoundSource.HOSTILE, 2, 1, false);
					}
				}
			} else if (entity.getPersistentData().getDouble("timer") == 31) {
				// Six blasts evenly spaced at radius 6 around the attacker's feet. The angles are
				// the world yaws 60, 120 up to 360, so this ring ignores the attacker's facing.
				for (int index0 = 0; index0 < (int) (6); index0++) {
					HHyawrotatevariable = (HHyawrotatevariable + 60);
					HHHangCoord = new Vec3(20, 0, 0);
					// At pitch 0, yaw 0 points along +Z and yaw 90 along -X. The first angle of 60
					// at scale 6 gives about (-5.20, 0, 3.00).
					HHHangCoord = Vec3.directionFromRotation(0.0f, (float) HHyawrotatevariable).scale(6);
					if (world instanceof ServerLevel _level) {
						// Helpers are spawned only on a server level, while the damage query below
						// runs either way. Each helper stands on its ring point at the attacker's
						// height with a random yaw.
						Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
						entityToSpawn.moveTo((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())),
								world.getRandom().nextFloat() * 360F, 0);
						// Tagging the helper with the attacker's label means the label filter
						// below skips it if it is living.
						entityToSpawn.getPersistentData().putString("alliedteam", HHalliedteam);
						// finalizeSpawn runs only if the helper is a Mob, using the local
						// difficulty at its block.
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
					// The damage box is a 9-block cube (4.5 each way) around the same ring point.
					// Neighbouring points are 6 apart, so the boxes overlap and one entity can be
					// hit by more than one blast in a single call.
					Vec3 _center = new Vec3((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())));
					for (Entity entityiterator : world
							.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {
						// Set again for each victim, as in the initial strike.
						if (entity.isAlliedTo(entityiterator))
							HHallied = true;
						else
							HHallied = false;
						// Same filters as the initial strike, so the attacker and same-label
						// helpers drop out here.
						if (entityiterator instanceof LivingEntity
								&& !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) && !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _player)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
															.getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(HHalliedteam))
								&& !(HHallied == true)) {
							// A player gets a one-off max-health cut if flagged, then Impending
							// Doom if it is not already present, then a hit with the player damage
							// value.
							if (entityiterator instanceof Player) {
								// The flag is cleared before the health check. A flagged player at
								// 1 health or below loses the flag without losing health, and
								// later blasts in the same call skip the cut.
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)
											&& entityiterator instanceof LivingEntity _entity) {
										// New health is max(health - maxHealth × player fraction,
										// 1), so this cut alone never goes below 1. Example: 15 of
										// 20 health with a fraction of 0.4 gives 15 - 8 = 7, and 5
										// health gives 1.
										ColossusHealth.set(_entity,
												(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getMaxHealth() : -1) * HHplayermaxhealthdamage)),
														1));
									}
								}
								// Added only when the effect is absent, so repeated hits neither
								// refresh its 9-tick duration nor change its amplifier.
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,
										(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(
												(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) (HHimpendingdoomstackfinisher), (false), (false)));
								}
								// The normal hit comes after the cut, so a single blast applies
								// both.
								entityiterator.hurt(HHpistoldamagetype,

										(float) HHpistoldamage);
							} else {
								// For a non-player, the max-health cut needs health above 1 and
								// shrinks for bigger mobs. Max health up to 100 takes the full
								// fraction, over 100 up to 300 takes 0.66 of it, and above 300
								// takes half.
								if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)) {
									// Example with a mob fraction of 0.1: max 80 loses 8, max 200
									// loses 200 × 0.1 × 0.66 = 13.2, and max 500 loses 25. Each
									// result is floored at 1 remaining health.
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										// Unlike a player, a mob at 1 health or below keeps its
										// flag, because the flag is only read inside the health
										// check.
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 1)),
																1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
										// Middle tier: 0.66 of the fraction, with the flag
										// consumed the same way.
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.66)),
																1));
										}
									} else {
										// Largest tier, above 300 max health: half of the
										// fraction.
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.5)),
																1));
										}
									}
								}
								// Mobs take the explosion-type hit of 12 × the mob damage scale
								// whether or not the cut applied.
								entityiterator.hurt(HHmobdamagetype,

										(float) HHmobdamage);
							}
							// The launch points straight away from the attacker on the horizontal
							// plane with a fixed upward speed, and it replaces the victim's
							// current velocity. A victim directly above or below the attacker gets
							// no horizontal push, because Vec3.normalize returns zero for a
							// near-zero length.
							entityiterator.setDeltaMovement(new Vec3(
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().x()),
									HHVerticallaunchfactor,
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().z())));
						}
					}
				}
			} else if (entity.getPersistentData().getDouble("timer") == 42) {
				// The base yaw starts 45 below the attacker's facing, and each step adds 15 before
				// use. The four blasts therefore sit at facing -30, -15, 0 and +15.
				HHyawrotatevariable = (entity.getYRot() + -45);
				for (int index1 = 0; index1 < (int) (4); index1++) {
					HHyawrotatevariable = (HHyawrotatevariable + 15);
					HHHangCoord = new Vec3(entity.getPersistentData().getDouble("chargefinisherxcoord"), 0,
							entity.getPersistentData().getDouble("chargefinisherzcoord"));
					// The blast point lies on the stepped yaw at radius 10 from the attacker's
					// feet. At radius 10 with 15° steps, neighbouring points are about 2.6 apart.
					HHHangCoord = Vec3.directionFromRotation(0.0f, (float) HHyawrotatevariable).scale(10);
					// Spawning works as in the ring at count 31, now placed along the forward fan.
					if (world instanceof ServerLevel _level) {
						Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
						entityToSpawn.moveTo((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())),
								world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam", HHalliedteam);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
					// Each fan point gets its own 9-block box, so close points let one victim be
					// caught several times.
					Vec3 _center = new Vec3((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())));
					for (Entity entityiterator : world
							.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {
						// Set again for each victim before the shared filters.
						if (entity.isAlliedTo(entityiterator))
							HHallied = true;
						else
							HHallied = false;
						// Same filters as the ring: living, not creative, not spectating,
						// different label, not allied.
						if (entityiterator instanceof LivingEntity
								&& !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) && !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _player)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
															.getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(HHalliedteam))
								&& !(HHallied == true)) {
							// Player handling matches the ring: a flag-gated cut of 0.4 ×
							// slamaftershockmaxhploss of max health, Impending Doom only if
							// absent, then the player damage.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)
											&& entityiterator instanceof LivingEntity _entity) {
										ColossusHealth.set(_entity,
												(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getMaxHealth() : -1) * HHplayermaxhealthdamage)),
														1));
									}
								}
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,
										(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(
												(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) (HHimpendingdoomstackfinisher), (false), (false)));
								}
								entityiterator.hurt(HHpistoldamagetype,

										(float) HHpistoldamage);
							} else {
								// Mob handling uses the same three max-health tiers (full, 0.66,
								// half) and the same health-above-1 gate as the ring.
								if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)) {
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 1)),
																1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.66)),
																1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.5)),
																1));
										}
									}
								}
								entityiterator.hurt(HHmobdamagetype,

										(float) HHmobdamage);
							}
							// The launch direction is measured from the attacker rather than from
							// the blast point, so fan victims are pushed outward from the
							// attacker.
							entityiterator.setDeltaMovement(new Vec3(
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().x()),
									HHVerticallaunchfactor,
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().z())));
						}
					}
				}
			} else if (entity.getPersistentData().getDouble("timer") == 46) {
				// Six blasts at radius 15, at yaws from facing -30 to facing +20 in steps of 10.
				HHyawrotatevariable = (entity.getYRot() + -40);
				for (int index2 = 0; index2 < (int) (6); index2++) {
					HHyawrotatevariable = (HHyawrotatevariable + 10);
					HHHangCoord = new Vec3(entity.getPersistentData().getDouble("chargefinisherxcoord"), 0,
							entity.getPersistentData().getDouble("chargefinisherzcoord"));
					// Example: facing 0 with the first yaw of -30 gives about (7.5, 0, 13.0).
					// Neighbouring points are about 2.6 apart.
					HHHangCoord = Vec3.directionFromRotation(0.0f, (float) HHyawrotatevariable).scale(15);
					if (world instanceof ServerLevel _level) {
						Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
						entityToSpawn.moveTo((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())),
								world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam", HHalliedteam);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
					Vec3 _center = new Vec3((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())));
					// The same 9-block search as the earlier phases, centred on each fan point.
					for (Entity entityiterator : world
							.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {
						if (entity.isAlliedTo(entityiterator))
							HHallied = true;
						else
							HHallied = false;
						// Same victim filters as the earlier phases.
						if (entityiterator instanceof LivingEntity
								&& !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) && !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _player)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
															.getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(HHalliedteam))
								&& !(HHallied == true)) {
							// Players again get the flag-gated cut, Impending Doom if absent, and
							// the player damage.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)
											&& entityiterator instanceof LivingEntity _entity) {
										ColossusHealth.set(_entity,
												(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getMaxHealth() : -1) * HHplayermaxhealthdamage)),
														1));
									}
								}
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,
										(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(
												(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) (HHimpendingdoomstackfinisher), (false), (false)));
								}
								entityiterator.hurt(HHpistoldamagetype,

										(float) HHpistoldamage);
							} else {
								// Mobs again use the tiered cut, gated on health above 1, before
								// the explosion-type hit.
								if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)) {
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 1)),
																1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.66)),
																1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.5)),
																1));
										}
									}
								}
								entityiterator.hurt(HHmobdamagetype,

										(float) HHmobdamage);
							}
							// The push is again outward from the attacker, at 1.5 upward speed.
							entityiterator.setDeltaMovement(new Vec3(
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().x()),
									HHVerticallaunchfactor,
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().z())));
						}
					}
				}
			} else if (entity.getPersistentData().getDouble("timer") == 50) {
				// Eight blasts at radius 23, at yaws from facing -40 to facing +30 in steps of 10.
				// Example: facing 0 puts the first point at about (14.8, 0, 17.6).
				HHyawrotatevariable = (entity.getYRot() + -50);
				for (int index3 = 0; index3 < (int) (8); index3++) {
					HHyawrotatevariable = (HHyawrotatevariable + 10);
					HHHangCoord = new Vec3(entity.getPersistentData().getDouble("chargefinisherxcoord"), 0,
							entity.getPersistentData().getDouble("chargefinisherzcoord"));
					HHHangCoord = Vec3.directionFromRotation(0.0f, (float) HHyawrotatevariable).scale(23);
					if (world instanceof ServerLevel _level) {
						Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
						entityToSpawn.moveTo((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())),
								world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam", HHalliedteam);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
					Vec3 _center = new Vec3((HHHangCoord.x() + (entity.getX())), entity.getY(), (HHHangCoord.z() + (entity.getZ())));
					// At radius 23 with 10° steps the points are about 4 apart, so the 9-block
					// boxes of neighbouring points still overlap.
					for (Entity entityiterator : world
							.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4.5), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {
						if (entity.isAlliedTo(entityiterator))
							HHallied = true;
						else
							HHallied = false;
						// Same filters as every blast phase.
						if (entityiterator instanceof LivingEntity
								&& !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) && !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer)
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										else if (_ent.level().isClientSide() && _ent instanceof Player _player)
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
															.getGameMode() == GameType.SPECTATOR;
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(HHalliedteam))
								&& !(HHallied == true)) {
							// Player branch identical to the other blast phases.
							if (entityiterator instanceof Player) {
								if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)
											&& entityiterator instanceof LivingEntity _entity) {
										ColossusHealth.set(_entity,
												(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1)
														- ((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getMaxHealth() : -1) * HHplayermaxhealthdamage)),
														1));
									}
								}
								if (!(entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,
										(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance(
												(MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) (HHimpendingdoomstackfinisher), (false), (false)));
								}
								entityiterator.hurt(HHpistoldamagetype,

										(float) HHpistoldamage);
							} else {
								// Mob branch identical to the other blast phases, including the
								// flag staying set at 1 health or below.
								if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1)) {
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 1)),
																1));
										}
									} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100
											&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.66)),
																1));
										}
									} else {
										if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity)
												ColossusHealth.set(_entity,
														(float) Math.max(((entityiterator instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1) - (((entityiterator instanceof LivingEntity _livEnt0
																? _livEnt0.getMaxHealth()
																: -1)
																* HHmobmaxhealthdamage) * 0.5)),
																1));
										}
									}
								}
								entityiterator.hurt(HHmobdamagetype,

										(float) HHmobdamage);
							}
							// Same outward launch from the attacker's position.
							entityiterator.setDeltaMovement(new Vec3(
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().x()),
									HHVerticallaunchfactor,
									(new Vec3((entityiterator.getX()), 0, (entityiterator.getZ()))
											.subtract(new Vec3((entity.getX()), 0, (entity.getZ()))).normalize().z())));
						}
					}
				}
			} else if (entity.getPersistentData().getDouble("timer") == 56) {
				// Count 56 ends the move. The timer goes back to 0, so a further call starts again
				// at count 1, the current move name is cleared and moveended is set.
				entity.getPersistentData().putDouble("timer", 0);
				entity.getPersistentData().putString("headhuntercurrentmove", "none");
				// The cooldown is 40 × defaultcooldown, so 1.5 gives 60. cooldownscaled is reset
				// to the unscaled default.
				entity.getPersistentData().putDouble("movecooldown", (40 * entity.getPersistentData().getDouble("defaultcooldown")));
				entity.getPersistentData().putBoolean("moveended", true);
				entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
			} else {
				// Every unlisted count, including the gaps between phases, pins yaw to the saved
				// value and pitch to 0, and aligns body and head with that yaw.
				entity.setYRot((float) entity.getPersistentData().getDouble("yaw"));
				entity.setXRot(0);
				entity.setYBodyRot(entity.getYRot());
				entity.setYHeadRot(entity.getYRot());
				// Setting the previous-tick rotations to the same values keeps render
				// interpolation from showing a turn between frames.
				entity.yRotO = entity.getYRot();
				entity.xRotO = entity.getXRot();
				if (entity instanceof LivingEntity _ent) {
					_ent.yBodyRotO = _ent.getYRot();
					_ent.yHeadRotO = _ent.getYRot();
				}
			}
		}
	}
}
