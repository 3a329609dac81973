/*
 * Drives a shadow hand entity through a timed grab attack, one step per call, using a tick counter
 * kept in the hand's persistent data. While its linked headhunter can be found on the server, the
 * hand follows and aims for ticks 1–20, locks its rotation at 21, launches forward at 41, slows to
 * a stop by 56, flies back toward the saved launch point from 57, and removes itself from 82. From
 * 41 to 79 it damages and drains living entities near the line between its current position and
 * the launch point. On the way out it normally hits each entity once and knocks grounded ones
 * toward the hand. On the way back it hits repeatedly and drags everything toward the launch
 * point, while particle commands draw a beam along the path and a swirl converging on that point.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.entity.ShadowGrabHandEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class ShadowGrabHandV2ProProcedure {
	/**
	 * Advances the hand by one tick. x, y, z are used only as the origin for the start and end
	 * particle bursts, and the hand's own position drives everything else. The hand must carry
	 * "linkedheadhunter", "alliedteam" and "pistolscaleddamage" in its persistent data.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Entity headhuntermain = null;
		Vec3 attackvector = null;
		Vec3 grabvector = new Vec3(0, 0, 0);
		Vec3 particleshootvector = new Vec3(0, 0, 0);
		Vec3 particleshootlocation = new Vec3(0, 0, 0);
		Vec3 pullvector = new Vec3(0, 0, 0);
		Vec3 pushvector = new Vec3(0, 0, 0);
		Vec3 launchvector = new Vec3(0, 0, 0);
		Vec3 absorbpowerparticlelocation = new Vec3(0, 0, 0);
		DamageSource damagesource = null;
		double timer = 0;
		double scaling = 0;
		double randomx = 0;
		double randomz = 0;
		double randomy = 0;
		double specialusenumber = 0;
		boolean allied = false;
		// Set on every call so the hand keeps passing through blocks while it flies out and back.
		entity.noPhysics = (true);
		// The hand removes itself once its linked headhunter can no longer be found
		if (null == (world instanceof ServerLevel _level ? new Function<String, Entity>() {
			@Override
			public Entity apply(String _uuid) {
				Entity _foundEntity = null;
				try {
					_foundEntity = _level.getEntity(PortFixes.fromString(_uuid));
				} catch (Exception e) {
					_foundEntity = null;
				}
				return _foundEntity;
			}
		}.apply(entity.getPersistentData().getString("linkedheadhunter")) : null)) {
			// On a client the world is not a ServerLevel, so the lookup above yields null and this
			// branch is taken, but the discard is skipped. The timer and the whole attack
			// therefore only advance on the server.
			if (!entity.level().isClientSide())
				entity.discard();
		} else {
			// Kept in persistent data rather than a local because each call is a fresh invocation.
			// Every phase below is keyed on this counter, which starts at 1 on the first call.
			entity.getPersistentData().putDouble("handexisttimer", (entity.getPersistentData().getDouble("handexisttimer") + 1));
			timer = entity.getPersistentData().getDouble("handexisttimer");
			// Follow phase: each tick the hand is re-placed beside the headhunter, so it rides
			// along until tick 20.
			if (timer >= 1 && timer <= 20) {
				headhuntermain = world instanceof ServerLevel _level ? new Function<String, Entity>() {
					@Override
					public Entity apply(String _uuid) {
						Entity _foundEntity = null;
						try {
							_foundEntity = _level.getEntity(PortFixes.fromString(_uuid));
						} catch (Exception e) {
							_foundEntity = null;
						}
						return _foundEntity;
					}
				}.apply(entity.getPersistentData().getString("linkedheadhunter")) : null;
				attackvector = new Vec3(0, 0, 4);
				// The pitch of 0 makes this a horizontal unit vector along the headhunter's yaw.
				// For example, yaw 0 gives (0, 0, 1), so the hand sits one block in front of the
				// headhunter and one block up.
				attackvector = Vec3.directionFromRotation(0, headhuntermain.getYRot());
				entity.teleportTo(attackvector.x() + headhuntermain.getX(), attackvector.y() + headhuntermain.getY() + 1, attackvector.z() + headhuntermain.getZ());
				// teleportTo alone does not move a player's client, so a player-type entity is
				// also repositioned through its connection.
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.connection.teleport(attackvector.x() + headhuntermain.getX(), attackvector.y() + headhuntermain.getY() + 1, attackvector.z() + headhuntermain.getZ(), entity.getYRot(), entity.getXRot());
				// If the headhunter is a mob with a target, the hand turns to face that target.
				// The tp command with ~ ~ ~ changes only its rotation, not its position.
				if (null != (headhuntermain instanceof Mob _mobEnt ? _mobEnt.getTarget() : null)) {
					if (!entity.level().isClientSide() && entity.getServer() != null)
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
										entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
								"execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (headhuntermain instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getStringUUID());
				} else {
					// Without a target the hand copies the headhunter's yaw and looks level.
					entity.setYRot(headhuntermain.getYRot());
					entity.setXRot(0);
					entity.setYBodyRot(entity.getYRot());
					entity.setYHeadRot(entity.getYRot());
					// The previous-tick rotations are set equal to the new ones so the turn shows
					// at once instead of being interpolated over a frame.
					entity.yRotO = entity.getYRot();
					entity.xRotO = entity.getXRot();
					if (entity instanceof LivingEntity _entity) {
						_entity.yBodyRotO = _entity.getYRot();
						_entity.yHeadRotO = _entity.getYRot();
					}
				}
			}
			// Tick 1 only: start the grab animation and emit a burst at the given coordinates.
			if (timer == 1) {
				if (entity instanceof ShadowGrabHandEntity _datEntSetS)
					_datEntSetS.setAnimation("animation.model.grab");
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.DRAGON_BREATH, x, y, z, 100, 1, 1, 1, 0.2);
			} else if (timer == 21) {
				// At tick 21 the hand's own target is checked, not the headhunter's.
				if (null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null)) {
					// The hand only tilts toward its target when the target stands at least 3
					// blocks above it, for example a target at y 70 against a hand at y 66.
					// Otherwise it keeps its yaw and levels its pitch.
					if ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getY() >= entity.getY() + 3) {
						if (!entity.level().isClientSide() && entity.getServer() != null)
							Compat.performPrefixedCommand(entity.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
											entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
											entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
									"execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getStringUUID());
					} else {
						// Reassigning the current yaw leaves the heading unchanged. Only the pitch
						// is zeroed and the previous-tick values are synced.
						entity.setYRot(entity.getYRot());
						entity.setXRot(0);
						entity.setYBodyRot(entity.getYRot());
						entity.setYHeadRot(entity.getYRot());
						entity.yRotO = entity.getYRot();
						entity.xRotO = entity.getXRot();
						if (entity instanceof LivingEntity _entity) {
							_entity.yBodyRotO = _entity.getYRot();
							_entity.yHeadRotO = _entity.getYRot();
						}
					}
				} else {
					entity.setYRot(entity.getYRot());
					entity.setXRot(0);
					entity.setYBodyRot(entity.getYRot());
					entity.setYHeadRot(entity.getYRot());
					entity.yRotO = entity.getYRot();
					entity.xRotO = entity.getXRot();
					if (entity instanceof LivingEntity _entity) {
						_entity.yBodyRotO = _entity.getYRot();
						_entity.yHeadRotO = _entity.getYRot();
					}
				}
				// The 100-tick rotation lock from tick 21 lasts past tick 82, so the aim chosen
				// here holds for the whole flight.
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 100, 0, false, false));
			} else if (timer == 41) {
				// Remember the launch point so the hand can be pulled back to it
				entity.getPersistentData().putDouble("oldx", entity.getX());
				entity.getPersistentData().putDouble("oldy", entity.getY());
				entity.getPersistentData().putDouble("oldz", entity.getZ());
				launchvector = new Vec3(0, 0, 1);
				// Launch velocity of 8 along the hand's facing, with the vertical part cut to 40%.
				// For example, pitch 0 and yaw 0 give (0, 0, 8).
				launchvector = Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).normalize().scale(8);
				entity.setDeltaMovement(new Vec3(launchvector.x(), launchvector.y() * 0.4, launchvector.z()));
			}
			// Ticks 41–51 multiply the current velocity each tick, including the tick of launch,
			// so the speed compounds: 1.5 per tick horizontally and 1.1 vertically.
			if (timer >= 41 && timer <= 51) {
				entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * 1.5, entity.getDeltaMovement().y() * 1.1, entity.getDeltaMovement().z() * 1.5));
			} else if (timer >= 52 && timer <= 56) {
				// Because timer is a double, the factor is 1 − (timer−52)/4: 1, 0.75, 0.5, 0.25
				// and then 0 at tick 56. This brings the hand to a full stop before the return.
				entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * (1 - (timer % 52) / 4), entity.getDeltaMovement().y() * (1 - (timer % 52) / 4), entity.getDeltaMovement().z() * (1 - (timer % 52) / 4)));
			}
			if (timer == 57) {
				// Aims the return at a point 2 blocks below the launch point, with a speed of 3.
				// The vertical part is then cut to 30%.
				pullvector = (new Vec3(entity.getPersistentData().getDouble("oldx") - entity.getX(), entity.getPersistentData().getDouble("oldy") - entity.getY() - 2, entity.getPersistentData().getDouble("oldz") - entity.getZ())).normalize().scale(3);
				entity.setDeltaMovement(new Vec3(pullvector.x(), pullvector.y() * 0.3, pullvector.z()));
			} else if (timer >= 58 && timer <= 63) {
				// Ticks 58–63 speed up the return sharply, ticks 64–70 keep speeding up
				// horizontally while slowing vertical travel, and ticks 71–79 brake.
				entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * 2, entity.getDeltaMovement().y() * 1.45, entity.getDeltaMovement().z() * 2));
			} else if (timer >= 64 && timer <= 70) {
				entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * 1.7, entity.getDeltaMovement().y() * 0.93, entity.getDeltaMovement().z() * 1.7));
			} else if (timer >= 71 && timer <= 79) {
				entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * 0.95, entity.getDeltaMovement().y() * 0.6, entity.getDeltaMovement().z() * 0.95));
			} else if (timer >= 82) {
				// Ticks 80 and 81 change nothing, so the hand coasts. From tick 82 it bursts and
				// is removed.
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.SOUL, x, y, z, 100, 1, 1, 1, 0.15);
				if (!entity.level().isClientSide())
					entity.discard();
			}
		}
		// Built on every call, with the hand itself as the attacker, so the damage is credited to
		// the hand rather than to the headhunter.
		damagesource = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(
				ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "shadowgrabhand"))), (LivingEntity) entity);
		// The damage window, ticks 41–79, covers both the outbound and the return flight.
		if (timer >= 41 && timer <= 79) {
			// Points from the hand back to the launch point. At tick 41 the launch point was just
			// saved at the current position, so this vector is zero.
			grabvector = (new Vec3(entity.getPersistentData().getDouble("oldx") - entity.getX(), entity.getPersistentData().getDouble("oldy") - entity.getY(), entity.getPersistentData().getDouble("oldz") - entity.getZ()));
			particleshootvector = grabvector.normalize().scale(3);
			// The initial grab at launch: a single strike centred 3 blocks above the hand.
			if (timer == 41) {
				{
					final Vec3 _center = new Vec3(entity.getX(), entity.getY() + 3, entity.getZ());
					// inflate(4) on a zero-size box gives an 8-block cube around the centre.
					// Candidates are visited nearest first.
					for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
							.collect(Collectors.toList())) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						// Targets must be living, not in creative, not spectating, on a different
						// "alliedteam" tag, not already carrying the shadow drain effect, and not
						// allied by team.
						if (entityiterator instanceof LivingEntity && !((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild))
								&& !(new Object() {
									// On the server the spectator check reads the player's game
									// mode. On a client it falls back to the connection's player
									// list entry, and a missing entry counts as not spectating.
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer) {
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
										}
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam")))
								&& !((entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value())))
								&& !(allied)) {
							// Players take 7× the stored damage and other entities 14×. For
							// example, pistolscaleddamage 2 gives 14 and 28.
							if (entityiterator instanceof Player) {
								entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 7));
							} else {
								entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 14));
							}
							// A drain effect at amplifier 9 for 160 ticks. Since the filter above
							// rejects entities already draining, this also stops a second outbound
							// hit while it lasts.
							if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value(), 160, 9, false, false));
						}
					}
				}
			}
			scaling = 0;
			// One beam particle every 2.5 blocks along the path, minus the last three steps. A
			// 20-block path gives floor(8) − 3 = 5 particles at offsets 0 to 10. Paths shorter
			// than 10 blocks give none.
			for (int index0 = 0; index0 < (int) (Math.floor(grabvector.length() / 2.5) - 3); index0++) {
				particleshootlocation = grabvector.normalize().scale(scaling);
				// The particle command is run once per player in the world, as that player, at
				// each point. The trailing count of 0 makes the three numbers before it the
				// particle's motion, pointing toward the launch point.
				for (Entity entityiterator : new ArrayList<>(world.players())) {
					if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null)
						Compat.performPrefixedCommand(entityiterator.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityiterator.position(), entityiterator.getRotationVector(),
										entityiterator.level() instanceof ServerLevel ? (ServerLevel) entityiterator.level() : null, 4, entityiterator.getName().getString(), entityiterator.getDisplayName(),
										entityiterator.level().getServer(), entityiterator),
								"/particle headhunter_mod:shadow_grab_beam_particle " + (particleshootlocation.x() + entity.getX()) + " " + (particleshootlocation.y() + entity.getY() + 2) + " "
										+ (particleshootlocation.z() + entity.getZ()) + " " + particleshootvector.x() + " " + particleshootvector.y() + " " + particleshootvector.z() + " 1 0");
				}
				scaling = scaling + 2.5;
			}
			scaling = 0;
			// Outbound sweep (ticks 41–56): the path is sampled every 2.5 blocks from the hand
			// toward the launch point. A 10-block path gives floor(4) + 1 = 5 points, while at
			// tick 41 the zero-length path gives just the hand itself.
			if (timer >= 41 && timer <= 56) {
				for (int index1 = 0; index1 < (int) (Math.floor(grabvector.length() / 2.5) + 1); index1++) {
					pushvector = grabvector.normalize().scale(scaling);
					{
						// Each sample is raised 3 blocks and searched with the same 8-block cube
						// as the initial grab, so neighbouring samples overlap.
						final Vec3 _center = new Vec3(pushvector.x() + entity.getX(), pushvector.y() + entity.getY() + 3, pushvector.z() + entity.getZ());
						for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
								.collect(Collectors.toList())) {
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							// Same filter as the initial grab. Entities struck at tick 41 or by an
							// earlier sample now carry the drain effect, so normally each one is
							// damaged and pushed only once.
							if (entityiterator instanceof LivingEntity && !((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild))
									&& !(new Object() {
										public boolean checkGamemode(Entity _ent) {
											if (_ent instanceof ServerPlayer _serverPlayer) {
												return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
											} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
												return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
														&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
											}
											return false;
										}
									}.checkGamemode(entityiterator)) && !(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam")))
									&& !((entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()))) && !(allied)) {
								if (entityiterator instanceof Player) {
									entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 7));
								} else {
									entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 14));
								}
								if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
									_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value(), 160, 9, false, false));
								// Knocks the target toward the hand at 20% of the gap, with half
								// the vertical part plus 0.5 of lift. Entities in the air are
								// damaged but not moved.
								pushvector = (new Vec3(entity.getX() - entityiterator.getX(), entity.getY() - entityiterator.getY(), entity.getZ() - entityiterator.getZ())).scale(0.2);
								if (entityiterator.onGround())
									entityiterator.setDeltaMovement(new Vec3(pushvector.x(), pushvector.y() * 0.5 + 0.5, pushvector.z()));
							}
						}
					}
					scaling = scaling + 2.5;
				}
			} else if (timer >= 57) {
				// Return sweep (tick 57 onward, within the window): samples the same way, but
				// these hits repeat every tick.
				for (int index2 = 0; index2 < (int) (Math.floor(grabvector.length() / 2.5) + 1); index2++) {
					pullvector = grabvector.normalize().scale(scaling);
					{
						final Vec3 _center = new Vec3(pullvector.x() + entity.getX(), pullvector.y() + entity.getY() + 3, pullvector.z() + entity.getZ());
						for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(4), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
								.collect(Collectors.toList())) {
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							// This filter has no drain-effect exclusion, so entities already hit
							// keep taking damage on every tick of the return.
							if (entityiterator instanceof LivingEntity && !((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild))
									&& !(new Object() {
										public boolean checkGamemode(Entity _ent) {
											if (_ent instanceof ServerPlayer _serverPlayer) {
												return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
											} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
												return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
														&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
											}
											return false;
										}
									}.checkGamemode(entityiterator)) && !(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam")))
									&& !(allied)) {
								if (entityiterator instanceof Player) {
									// Players take 0.43× the stored damage, while other entities
									// take more as their max health rises. For example, max health
									// 100 gives 0.5 + 0.2 = 0.7×.
									entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 0.43));
								} else {
									entityiterator.hurt(damagesource,
											(float) (entity.getPersistentData().getDouble("pistolscaleddamage") * (0.5 + 0.002 * ((entityiterator instanceof LivingEntity _livEntity0) ? _livEntity0.getMaxHealth() : -1))));
								}
								if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
									_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value(), 160, 1, false, false));
								// Overwrites the invulnerability counter that a successful hurt
								// sets. This lets the next tick's pull damage land instead of
								// being absorbed by the usual post-hit immunity.
								if (entityiterator instanceof LivingEntity _entity)
									_entity.invulnerableTime = 2;
								// Drags the target toward the launch point at 26% of the gap, plus
								// 0.1 of lift. A target 10 blocks away along x moves 2.6 per tick.
								pullvector = (new Vec3(entity.getPersistentData().getDouble("oldx") - entityiterator.getX(), entity.getPersistentData().getDouble("oldy") - entityiterator.getY(),
										entity.getPersistentData().getDouble("oldz") - entityiterator.getZ())).scale(0.26);
								entityiterator.setDeltaMovement(new Vec3(pullvector.x(), pullvector.y() + 0.1, pullvector.z()));
							}
						}
					}
					scaling = scaling + 2.5;
				}
			}
			// During the return a second, larger area around the launch point pulls in nearby
			// targets the same way, with inflate(7) giving a 14-block cube.
			if (timer >= 57) {
				{
					final Vec3 _center = new Vec3(entity.getPersistentData().getDouble("oldx"), entity.getPersistentData().getDouble("oldy"), entity.getPersistentData().getDouble("oldz"));
					for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(7), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center)))
							.collect(Collectors.toList())) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if (entityiterator instanceof LivingEntity && !((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild))
								&& !(new Object() {
									public boolean checkGamemode(Entity _ent) {
										if (_ent instanceof ServerPlayer _serverPlayer) {
											return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
										} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
											return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
													&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
										}
										return false;
									}
								}.checkGamemode(entityiterator)) && !(entity.getPersistentData().getString("alliedteam").equals(entityiterator.getPersistentData().getString("alliedteam")))
								&& !(allied)) {
							if (entityiterator instanceof Player) {
								entityiterator.hurt(damagesource, (float) (entity.getPersistentData().getDouble("pistolscaleddamage") * 0.43));
							} else {
								entityiterator.hurt(damagesource,
										(float) (entity.getPersistentData().getDouble("pistolscaleddamage") * (0.5 + 0.002 * ((entityiterator instanceof LivingEntity _livEntity1) ? _livEntity1.getMaxHealth() : -1))));
							}
							if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
								_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value(), 160, 1, false, false));
							if (entityiterator instanceof LivingEntity _entity)
								_entity.invulnerableTime = 2;
							pullvector = (new Vec3(entity.getPersistentData().getDouble("oldx") - entityiterator.getX(), entity.getPersistentData().getDouble("oldy") - entityiterator.getY(),
									entity.getPersistentData().getDouble("oldz") - entityiterator.getZ())).scale(0.26);
							entityiterator.setDeltaMovement(new Vec3(pullvector.x(), pullvector.y() + 0.1, pullvector.z()));
						}
					}
				}
				// Swirl effect: eight random points around the launch point per player each tick,
				// each particle moving toward the point 2 blocks above the launch point.
				for (Entity entityiterator : new ArrayList<>(world.players())) {
					for (int index3 = 0; index3 < (int) (8); index3++) {
						// Offsets range over ±7 horizontally and −2 to +4 vertically around 2
						// blocks above the launch point. A new random source is created for each
						// value.
						randomx = (entity.getPersistentData().getDouble("oldx") + Mth.nextDouble(RandomSource.create(), -7, 7));
						randomy = (entity.getPersistentData().getDouble("oldy") + 2 + Mth.nextDouble(RandomSource.create(), -2, 4));
						randomz = (entity.getPersistentData().getDouble("oldz") + Mth.nextDouble(RandomSource.create(), -7, 7));
						// The direction from the random point back to the swirl centre, scaled to
						// length 0.5 and used as particle motion by the count-0 command below.
						absorbpowerparticlelocation = (new Vec3(entity.getPersistentData().getDouble("oldx") - randomx, entity.getPersistentData().getDouble("oldy") + 2 - randomy,
								entity.getPersistentData().getDouble("oldz") - randomz)).normalize().scale(0.5);
						if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null)
							Compat.performPrefixedCommand(entityiterator.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityiterator.position(), entityiterator.getRotationVector(),
											entityiterator.level() instanceof ServerLevel ? (ServerLevel) entityiterator.level() : null, 4, entityiterator.getName().getString(), entityiterator.getDisplayName(),
											entityiterator.level().getServer(), entityiterator),
									"/particle headhunter_mod:swordwavepart_1 " + randomx + " " + randomy + " " + randomz + " " + absorbpowerparticlelocation.x() + " " + absorbpowerparticlelocation.y() + " "
											+ absorbpowerparticlelocation.z() + " 2 0");
					}
				}
			}
		}
	}
}
