/*
 * Runs a boss's multi-phase sword-dance attack as a script driven by a step counter. Each call
 * adds one to "timer" in the entity's persistent data, and three separate if-chains fire sounds,
 * animations, movement, area damage and sword-wave spawns at fixed counter values. Steps share
 * state only through the entity: "timer", "previous yaw" and "homing angle" for aiming swings,
 * "swordinsidesafe" for the ring attack, the ROTATIONLOCKEDYAW attribute for pinned facing, and
 * the ROTATIONLOCK effect, which here turns off the per-step turn toward the target. The move ends
 * when the counter passes 693, or early when no target is found at a phase start, which jumps the
 * counter to 693. The end branch then resets the counter, sets a cooldown and restores movement
 * speed.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.SwordWaveEntity;
import net.cydanex.headhuntermod.entity.SwordWaveOppositeEntity;
import net.cydanex.headhuntermod.entity.SwordWaveVerticalEntity;
import net.cydanex.headhuntermod.entity.UprightEnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModAttributes;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

/**
 * Holds only the static step method and no instance state, so anything that must last from one
 * step to the next is stored on the entity itself.
 */
public class SwordDanceProProcedure {
	/**
	 * Performs one step of the move. x, y and z serve as the sound origin, the target-search
	 * center and the no-target cloud burst; most hit zones and spawn points use the entity's own
	 * coordinates. Spawns and sendParticles need world to be a ServerLevel, but the counter,
	 * velocity and rotation changes run on either side.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Returns before the counter is touched, so a null entity leaves no state behind.
		if (entity == null)
			return;
		{
			Vec3 _pos = new Vec3(0, 0, 0);
			Vec3 _posTo = new Vec3(0, 0, 0);
		}
		Entity headhunterbodydouble = null;
		double randomx = 0;
		double randomy = 0;
		double randomz = 0;
		// Scratch value whose meaning depends on the branch: particle speed in the absorb-power
		// windows and ring radius (4 or 15) in the circular attack.
		double scalingabsorbpowerpartvelocity = 0;
		double timer = 0;
		// Starts at 0 on every call, so a branch that adds fixed steps without resetting it first
		// always begins its sweep at the same angle.
		double scalingturningswordblade = 0;
		double difficultyscaling = 0;
		double homingfactor = 0;
		// Damage scale handed to the super-slash waves; it is derived from "pistolscaleddamage"
		// and the difficulty tag in the charged-swing branches.
		double superslashscaleddmg = 0;
		boolean allied = false;
		// An empty string means the entity is on no scoreboard team; spawned waves run "team join"
		// only when this is non-empty.
		String teamallied = "";
		difficultyscaling = 1;
		// Multiplier on the measured turn: each homing swing adds twice the yaw change seen during
		// the 4-tick sampling window.
		homingfactor = 2;
		// getDouble yields 0 for a missing key, so on the first call the counter becomes 1. It is
		// incremented before anything reads it, which makes every threshold below 1-based.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		// Every check in this call reads this local copy. Later writes to the stored "timer" (the
		// jump to 693 and the reset to 0) therefore only take effect on the next call.
		timer = entity.getPersistentData().getDouble("timer");
		// Keeps the entity rendered even when its own bounding box is out of view, which matters
		// because its effects reach tens of blocks away.
		entity.noCulling = true;
		// The team name is read once per call and reused by every "team join" command, so spawned
		// waves end up on the boss's current team.
		if (!(entity.getTeam() == null)) {
			teamallied = entity.getTeam().getName();
		}
		// One-shot audio cues at fixed steps. On the server the sound goes to nearby players with
		// no player excluded (null); on a client it plays locally only. A volume above 1 extends
		// how far away it can be heard.
		if (timer == 364) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")),
							SoundSource.NEUTRAL, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")), SoundSource.NEUTRAL, 3, 1, false);
				}
			}
		} else if (timer == 101) {
			// Fires one step after the second animation phase begins at 100.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:gruntsound")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:gruntsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer == 109) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart1")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart1")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer == 182) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart2")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart2")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer == 231) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart3")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart3")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer == 273) {
			// Falls nine steps after the fourth phase begins at 264.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart4")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancepart4")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer == 31) {
			// Cue for the first absorb-power particle window, which runs from 21 through 89.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddanceabsorbpowersound")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddanceabsorbpowersound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		}
		// The boss faces its target each step unless it has the ROTATIONLOCK effect. That effect
		// is what freezes its facing during swings, so only the homing adjustments below can turn
		// it then.
		if (!(((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) && !(entity instanceof LivingEntity _livEnt1 && HolderCompat.hasEffect(_livEnt1, HeadhunterModModMobEffects.ROTATIONLOCK.value()))) {
			// The aim point is the target's position advanced by one step of its horizontal
			// velocity, raised 1.5 above its feet. Example: a target at x = 10 moving +0.3 per
			// step is aimed at x = 10.3.
			entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getX() + (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null)
					.getDeltaMovement().x() * 1, (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getY() + 1.5, (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getZ()
					+ (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getDeltaMovement().z() * 1));
			// A tp command facing the target entity is also run as the boss at permission level 4.
			// It needs the server's command dispatcher, so clients skip it.
			if (!entity.level().isClientSide() && entity.getServer() != null) {
				Compat.performPrefixedCommand(entity.getServer().getCommands(),
						new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel _sl ? _sl : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(),
								entity),
						"execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getStringUUID());
			}
		}
		// These seven steps open the seven animation parts. Clearing all effects also removes
		// ROTATIONLOCK, so the boss starts tracking its target again at the start of every part.
		if ((timer == 1 || timer == 100 || timer == 182 || timer == 264 || timer == 363 || timer == 425 || timer == 529)) {
			if (entity instanceof LivingEntity _living) {
				_living.removeAllEffects();
			}
			// A new target is searched for only when the boss has none.
			if ((null == (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null))) {
				{
					Vec3 center = new Vec3(x, y, z);
					// The search covers a box reaching 60 blocks in each direction from (x, y, z),
					// sorted nearest first. Because the loop stops once a target is set, the
					// nearest eligible entity wins.
					for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(60), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
							.collect(Collectors.toList())) {
						if ((null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null))) {
							break;
						}
						// An entity is eligible if its "alliedteam" tag differs from the boss's
						// and either it is a living entity already targeting the boss, or it is a
						// player who is neither a spectator nor in instant-build mode. The boss
						// can never pick itself, because its own tag always matches.
						if (((entityiterator instanceof LivingEntity && !(entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam")))
								&& (entity == (entityiterator instanceof Mob _iteratorMob ? _iteratorMob.getTarget() : null))
								|| (entityiterator instanceof Player && !(entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))
										&& !(new Object() {
											// On the server the game mode is read from the
											// player's game-mode manager. On a client it is read
											// from the connection's player-info list, and a
											// missing entry counts as not spectating. Non-players
											// return false.
											public boolean checkGamemode(Entity _ent) {
												if (_ent instanceof ServerPlayer _serverPlayer) {
													return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
												} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
													return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
															&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
												}
												return false;
											}
										}.checkGamemode(entityiterator)
												|| ((entityiterator instanceof Player _plrCldCheck7 && _plrCldCheck7.getAbilities().instabuild)))))
								&& (entity instanceof Mob _mobEnt && entityiterator instanceof LivingEntity _livingIterator)) {
							_mobEnt.setTarget(_livingIterator);
						}
					}
				}
			}
			// With a target, the exact phase-start step switches the HeadHunter to that part's
			// animation.
			if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
				if (timer == 1) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart1");
				} else if (timer == 100) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart2");
				} else if (timer == 182) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart3");
				} else if (timer == 264) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart4");
				} else if (timer == 363) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart5");
				} else if (timer == 425) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart6");
				} else if (timer == 529) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.overrideAnimation("animation.model.sworddancepart7");
				}
				if (timer > 1 && timer < 99) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart1");
				} else if (timer > 100 && timer < 181) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart2");
				} else if (timer > 182 && timer < 263) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart3");
				} else if (timer > 264 && timer < 362) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart4");
				} else if (timer > 363 && timer < 424) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart5");
				} else if (timer > 425 && timer < 528) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart6");
				} else if (timer > 529) {
					if (entity instanceof HeadHunterEntity _mobEnt)
						_mobEnt.setAnimation("animation.model.sworddancepart7");
				}
			} else {
				// With no target, the boss returns to idle, releases 50 cloud particles, and jumps
				// the stored counter to 693. The next call then reaches 694 and runs the end
				// branch, while the rest of this call still sees the original local step.
				if (entity instanceof HeadHunterEntity _mobEnt)
					_mobEnt.overrideAnimation("animation.model.idle");
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.CLOUD, x, y, z, 50, 1, 1, 1, 0.2);
				entity.getPersistentData().putDouble("timer", 693);
			}
		} else if ((timer == 443 || (timer <= 468 && timer >= 444) || (timer <= 469))) {
			if ((null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null))) {
				{
					// Offset from the boss to where the target will be one step from now, scaled
					// to a tenth. Only its x and z are used. Example: a standing target 20 blocks
					// east gives a horizontal launch speed of 2.
					Vec3 absorbpowerparticlelocation = new Vec3(((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getX() + (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getDeltaMovement().x() * 1 - entity.getX()),
							((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getY() - entity.getY()), ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getZ()
									+ (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getDeltaMovement().z() * 1 - entity.getZ()))
							.scale((0.1));
					// Step 443 starts a leap: the boss gets ROTATIONLOCK for 76 steps, which holds
					// its facing through the jump, and launches at 1.5 upward toward the target.
					if (timer == 443) {
						if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
							_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 76, 0, false, false));
						}
						entity.setDeltaMovement(new Vec3(absorbpowerparticlelocation.x(), 1.5, absorbpowerparticlelocation.z()));
					} else if (timer <= 468 && timer >= 444) {
						entity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x(), (entity.getDeltaMovement().y() - 0.12), entity.getDeltaMovement().z()));
					} else if (timer == 469) {
						entity.setDeltaMovement(new Vec3(0, -1, 0));
					}
				}
			}
		}
		// The two absorb-power windows, 21-89 and 560-616, draw particles flowing into the boss.
		if (timer >= 21 && timer < 90 || timer >= 560 && timer < 617) {
			scalingabsorbpowerpartvelocity = 0.5;
			// Particles are created by running a command as each player in the world, so the count
			// grows with the player count: two players give 8 particles per step.
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				for (int index0 = 0; index0 < 4; index0++) {
					// Each particle starts at a random point within 5 blocks horizontally and from
					// 2 below to 7 above the boss's feet. A new RandomSource is created for every
					// draw.
					randomx = entity.getX() + Mth.nextDouble(RandomSource.create(), -5, 5);
					randomy = entity.getY() + 2 + Mth.nextDouble(RandomSource.create(), -4, 5);
					randomz = entity.getZ() + Mth.nextDouble(RandomSource.create(), -5, 5);
					// Direction from the particle to the point 2 above the boss's feet, at length
					// 0.5, so the particles move inward.
					Vec3 waveDirection = new Vec3(entity.getX() - randomx, entity.getY() + 2 - randomy, entity.getZ() - randomz).normalize().scale(scalingabsorbpowerpartvelocity);
					if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null) {
						// With a particle count of 0, the particle command treats the three delta
						// values as a motion direction and the 1 as speed, so each particle flies
						// along waveDirection instead of being scattered. This runs on the server
						// only.
						Compat.performPrefixedCommand(entityiterator.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityiterator.position(), entityiterator.getRotationVector(), entityiterator.level() instanceof ServerLevel _sl ? _sl : null, 4, entityiterator.getName().getString(),
										entityiterator.getDisplayName(), entityiterator.level().getServer(), entityiterator),
								"/particle headhunter_mod:swordwavepart_1 " + randomx + " " + randomy + " " + randomz + " " + waveDirection.x() + " " + waveDirection.y() + " " + waveDirection.z() + " 1 0");
					}
				}
			}
		} else if (timer >= 530 && timer <= 544) {
			// Steps 530 to 544 hold a constant upward speed of 1.5, lifting the boss for 15 steps.
			entity.setDeltaMovement(new Vec3(0, 1.5, 0));
		} else if (timer == 559) {
			// The charge-up sound plays one step before the second absorb window opens at 560.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargeup")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargeup")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		}
		// A second chain of steps, independent of the first, covers the final blow. Because 625
		// and 640 lie inside the 560-643 hover range, they are tested first so that they win.
		if (timer == 625) {
			// The laugh plays at volume 6, twice the other cues, so it carries farther. The boss
			// is also stopped, since this branch replaces the hover branch on this step.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacklaugh")),
							SoundSource.HOSTILE, 6, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacklaugh")), SoundSource.HOSTILE, 6, 1, false);
				}
			}
			entity.setDeltaMovement(new Vec3(0, 0, 0));
		} else if (timer == 640) {
			// Locks facing for 50 steps at amplifier 1. This branch replaces the hover, so the
			// boss's velocity is not zeroed on this step.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
				_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 50, 1, false, false));
			}
		} else if (timer >= 644 && timer <= 657) {
			// Steps 644 to 657 slam the boss downward at 3 per step while its yaw stays pinned to
			// the stored ROTATIONLOCKEDYAW value.
			entity.setDeltaMovement(new Vec3(0, -3, 0));
			{
				Entity _ent = entity;
				// Yaw comes from the ROTATIONLOCKEDYAW attribute, which the swing branches set.
				// Pitch is forced level.
				_ent.setYRot((float) HolderCompat.getAttribute((LivingEntity) _ent, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).getValue());
				_ent.setXRot(0);
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				// Setting the previous-rotation fields equal to the current ones removes any
				// interpolation between steps, so the boss snaps to the pinned heading.
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
		} else if (timer >= 560 && timer <= 643) {
			// For the rest of 560-643 the boss hovers in place with zero velocity.
			entity.setDeltaMovement(new Vec3(0, 0, 0));
		} else if (timer == 658) {
			// Step 658 lands the final blow: a line of hit zones ahead of the boss, a ring of
			// zones around it, and a screen shake.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:jumpstartsound")), SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:jumpstartsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			// randomx is reused as the distance along the strike line. It starts at -2 and gains
			// 3.5 per zone, giving centers at 1.5, 5, 8.5, 12, 15.5, 19, 22.5 and 26 blocks.
			randomx = -2;
			{
				Entity _ent = entity;
				_ent.setYRot((float) HolderCompat.getAttribute((LivingEntity) _ent, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).getValue());
				_ent.setXRot(0);
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				// Level horizontal unit vector along the pinned yaw; a yaw of 0 gives (0, 0, 1).
				launchvector = Vec3.directionFromRotation(0, (float) HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).getValue()).normalize();
			}
			for (int index1 = 0; index1 < 8; index1++) {
				randomx = randomx + 3.5;
				{
					// Each zone is centered 1 block above the boss's feet, with a half-width of 4.
					// Zones 3.5 apart overlap, so a single entity can be passed to hurt by more
					// than one zone on this step.
					Vec3 center = new Vec3((entity.getX() + launchvector.scale(randomx).x()), entity.getY() + 1, (entity.getZ() + launchvector.scale(randomx).z()));
					for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(4), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
							.collect(Collectors.toList())) {
						// The alliance flag is recomputed for each candidate so a previous
						// entity's result never carries over.
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						// Hits living entities that are not in instant-build mode, not spectators,
						// and not sharing the boss's "alliedteam" tag, and that isAlliedTo does
						// not report as allies. The boss itself is skipped because its tag matches
						// its own.
						if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck3 && _plrCldCheck3.getAbilities().instabuild)) && !(new Object() {
							public boolean checkGamemode(Entity _ent) {
								if (_ent instanceof ServerPlayer _serverPlayer) {
									return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
								} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
									return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
											&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
								}
								return false;
							}
						}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
							// Players take (max health × 1.3 + absorption) × "pistolscaleddamage":
							// with 20 max health, 4 absorption and a scale of 1 that is 30. Other
							// entities take a quarter of max health times the scale, so a
							// 100-health mob takes 25. A missing scale reads as 0 and deals no
							// damage.
							if ((entityiterator instanceof Player)) {
								entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
										(float) (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 1.3
												+ (entityiterator instanceof Player _player ? _player.getAbsorptionAmount() : 0) * 1) * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
							} else {
								entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
										(float) (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.25) * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
							}
						}
					}
				}
				// 40 lava particles mark each zone, whether or not it hit anything.
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.LAVA, (entity.getX() + launchvector.scale(randomx).x()), entity.getY() + 1, (entity.getZ() + launchvector.scale(randomx).z()), 40, 2, 0.5, 2, 1);
			}
			// A second set of six zones forms a ring of radius 5 around the boss, one every 60
			// degrees, at 60, 120 and so on up to 360. The same hit rules and damage apply.
			for (int index2 = 0; index2 < 6; index2++) {
				scalingturningswordblade = scalingturningswordblade + 60;
				{
					Vec3 _vel = new Vec3(0, 0, 1);
					launchvector = Vec3.directionFromRotation(0, (float) scalingturningswordblade).normalize().scale(5);
				}
				{
					Vec3 center = new Vec3((launchvector.x() + entity.getX()), entity.getY() + 1, (launchvector.z() + entity.getZ()));
					for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(4), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
							.collect(Collectors.toList())) {
						if (entity.isAlliedTo(entityiterator)) {
							allied = true;
						} else {
							allied = false;
						}
						if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck3 && _plrCldCheck3.getAbilities().instabuild)) && !(new Object() {
							public boolean checkGamemode(Entity _ent) {
								if (_ent instanceof ServerPlayer _serverPlayer) {
									return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
								} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
									return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
											&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
								}
								return false;
							}
						}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
							if ((entityiterator instanceof Player)) {
								entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
										(float) (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 1.3
												+ (entityiterator instanceof Player _player ? _player.getAbsorptionAmount() : 0) * 1) * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
							} else {
								entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
										(float) (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.25) * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
							}
						}
					}
				}
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.LAVA, (launchvector.x() + entity.getX()), entity.getY() + 1, (launchvector.z() + entity.getZ()), 40, 2, 0.5, 2, 1);
			}
			{
				// Every player within 30 blocks in each direction gets a 10-step SCREENSHAKE
				// effect.
				Vec3 center = new Vec3(entity.getX(), entity.getY(), entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(30), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if ((entityiterator instanceof Player)) {
						if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
							_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SCREENSHAKE.value(), 10, 0, false, false));
						}
					}
				}
			}
		} else if (timer >= 658 && timer <= 700) {
			{
				// Through step 700 the boss keeps its yaw pinned to the stored heading. The end
				// branch at 694 also passes through here before the move resets.
				Entity _ent = entity;
				_ent.setYRot((float) HolderCompat.getAttribute((LivingEntity) _ent, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).getValue());
				_ent.setXRot(0);
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
		}
		// Yaw is sampled in seven pairs of steps 4 apart: 103/107, 179/183, 227/231, 268/272,
		// 385/389, 438/442 and 600/604. Adding 360 to a negative yaw maps values in (-360, 0) into
		// (0, 360).
		if ((timer == 103 || timer == 179 || timer == 227 || timer == 268 || timer == 385 || timer == 438 || timer == 600)) {
			if (entity.getYRot() < 0) {
				entity.getPersistentData().putDouble("previous yaw", (360 + entity.getYRot()));
			} else {
				entity.getPersistentData().putDouble("previous yaw", entity.getYRot());
			}
		} else if ((timer == 107 || timer == 183 || timer == 231 || timer == 272 || timer == 389 || timer == 442 || timer == 604)) {
			if (entity.getYRot() < 0) {
				entity.getPersistentData().putDouble("homing angle", ((360 + entity.getYRot()) - entity.getPersistentData().getDouble("previous yaw")));
			} else {
				entity.getPersistentData().putDouble("homing angle", (entity.getYRot() - entity.getPersistentData().getDouble("previous yaw")));
			}
			// After sampling, an 80-step ROTATIONLOCK stops tracking, so until it is cleared only
			// the homing corrections change the boss's facing.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
				_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 80, 0, false, false));
			}
		} else if ((timer == 91 || timer == 166 || timer == 218 || timer == 265 || timer == 348 || timer == 426 || timer == 617)) {
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.ROTATIONLOCK.value());
		}
		// A third chain, separate from the other two, handles the announcement, the circular
		// attack and every swing. A step such as 264 can therefore act in all three chains.
		if (timer == 1) {
			// Players within 40 blocks see a red warning in the action bar (the true flag) and a
			// chat instruction.
			for (Entity nearbyPlayer : new ArrayList<>(world.players())) {
				if (new Vec3(entity.getX(), entity.getY(), entity.getZ()).distanceTo(new Vec3(nearbyPlayer.getX(), nearbyPlayer.getY(), nearbyPlayer.getZ())) <= 40) {
					if (nearbyPlayer instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("\u00A74The HeadHunter prepares a lethal move: Sword Dance!"), (true));
					if (nearbyPlayer instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("Hit sword waves to deflect them or dodge out of the way, use defensive maneuvers to survive!"), (false));
				}
			}
			// The circular attack's safe zone defaults to inside at the start of every move. Zero
			// movement speed keeps the boss from walking while the dance runs.
			entity.getPersistentData().putBoolean("swordinsidesafe", true);
			HolderCompat.getAttribute(((LivingEntity) entity), Attributes.MOVEMENT_SPEED.value()).setBaseValue(0);
		} else if (timer >= 470 && timer < 506) {
			// Math.random() > 0.5 moves the safe zone outside about half the time. This branch
			// claims step 470, so no ring is drawn then.
			if (timer == 470 && Math.random() > 0.5) {
				entity.getPersistentData().putBoolean("swordinsidesafe", false);
			} else if (timer % 6 == 3) {
				if (entity.getPersistentData().getBoolean("swordinsidesafe")) {
					// The inner ring's radius is 4 when it is safe inside and 15 when it is safe
					// outside.
					scalingabsorbpowerpartvelocity = 4;
				} else {
					scalingabsorbpowerpartvelocity = 15;
				}
				// 16 inner points are placed 22.5 degrees apart, each with 25 soul particles. The
				// shared angle then keeps growing, so the 20 outer points at 18-degree steps fall
				// on 378 through 720, the same headings as 18 through 360.
				for (int index3 = 0; index3 < 16; index3++) {
					scalingturningswordblade = scalingturningswordblade + 22.5;
					new Vec3(0, 0, 1);
					Vec3 _vel2 = Vec3.directionFromRotation(0, (float) scalingturningswordblade).normalize().scale(scalingabsorbpowerpartvelocity);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.SOUL, (_vel2.x() + entity.getX()), _vel2.y() + entity.getY(), (_vel2.z() + entity.getZ()), 25, 2, 0.2, 2, 0.01);
				}
				for (int index4 = 0; index4 < 20; index4++) {
					scalingturningswordblade = scalingturningswordblade + 18;
					new Vec3(0, 0, 1);
					// The outer ring is fixed at radius 22 whichever side is safe.
					Vec3 _vel4 = Vec3.directionFromRotation(0, (float) scalingturningswordblade).normalize().scale(22);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.SOUL, (_vel4.x() + entity.getX()), _vel4.y() + entity.getY(), (_vel4.z() + entity.getZ()), 25, 2, 0.2, 2, 0.01);
				}
			} else if (timer == 505) {
				// Step 505 releases the attack. The safe-zone flag read here is the one set by the
				// coin flip at 470.
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancecircularattacksound")), SoundSource.HOSTILE, 2, 1);
					} else {
						_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancecircularattacksound")), SoundSource.HOSTILE, 2, 1, false);
					}
				}
				// randomz is reused as a drift factor. When safe inside, inner waves start at
				// radius 4 and drift outward at 4 × 0.195 = 0.78 per step; otherwise they start at
				// 15 and drift inward at 15 × -0.05 = -0.75. All of them also rise at 1.2.
				if (entity.getPersistentData().getBoolean("swordinsidesafe")) {
					scalingabsorbpowerpartvelocity = 4;
					randomz = 0.195;
				} else {
					scalingabsorbpowerpartvelocity = 15;
					randomz = -0.05;
				}
				for (int index5 = 0; index5 < 16; index5++) {
					scalingturningswordblade = scalingturningswordblade + 22.5;
					new Vec3(0, 0, 1);
					Vec3 _vel6 = Vec3.directionFromRotation(0, (float) scalingturningswordblade).normalize().scale(scalingabsorbpowerpartvelocity);
					if (world instanceof ServerLevel _level) {
						// Each wave inherits the boss's "alliedteam" tag and damage scale, and
						// joins its scoreboard team if it has one.
						Entity entityToSpawn = new UprightEnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.UPRIGHT_ENHANCED_SWORD_WAVE.value(), _level);
						entityToSpawn.moveTo((_vel6.x() + entity.getX()), entity.getY(), (_vel6.z() + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
						entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
						if (!(teamallied).equals("")) {
							if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
								Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
										new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
												entityToSpawn.level().getServer(), entityToSpawn),
										"team join " + teamallied);
							}
						}
						// The random yaw given by moveTo is replaced with yaw 0 and pitch 90. The
						// previous-rotation fields are matched so the wave appears without
						// turning.
						entityToSpawn.setYRot(0);
						entityToSpawn.setXRot(90);
						entityToSpawn.setYBodyRot(entityToSpawn.getYRot());
						entityToSpawn.setYHeadRot(entityToSpawn.getYRot());
						entityToSpawn.yRotO = entityToSpawn.getYRot();
						entityToSpawn.xRotO = entityToSpawn.getXRot();
						if (entityToSpawn instanceof LivingEntity _entity) {
							_entity.yBodyRotO = _entity.getYRot();
							_entity.yHeadRotO = _entity.getYRot();
						}
						entityToSpawn.setDeltaMovement(new Vec3((_vel6.x() * randomz), 1.2, (_vel6.z() * randomz)));
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
				}
				// Outer-ring waves are placed the same way at radius 22 but only rise at 1.2, with
				// no horizontal drift.
				for (int index6 = 0; index6 < 20; index6++) {
					scalingturningswordblade = scalingturningswordblade + 18;
					new Vec3(0, 0, 1);
					Vec3 _vel8 = Vec3.directionFromRotation(0, (float) scalingturningswordblade).normalize().scale(22);
					if (world instanceof ServerLevel _level) {
						Entity entityToSpawn = new UprightEnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.UPRIGHT_ENHANCED_SWORD_WAVE.value(), _level);
						entityToSpawn.moveTo((_vel8.x() + entity.getX()), entity.getY(), (_vel8.z() + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
						entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
						entityToSpawn.setYRot(0);
						entityToSpawn.setXRot(90);
						entityToSpawn.setYBodyRot(entityToSpawn.getYRot());
						entityToSpawn.setYHeadRot(entityToSpawn.getYRot());
						entityToSpawn.yRotO = entityToSpawn.getYRot();
						entityToSpawn.xRotO = entityToSpawn.getXRot();
						if (entityToSpawn instanceof LivingEntity _entity) {
							_entity.yBodyRotO = _entity.getYRot();
							_entity.yHeadRotO = _entity.getYRot();
						}
						entityToSpawn.setDeltaMovement(new Vec3(0, 1.2, 0));
						if (!(teamallied).equals("")) {
							if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
								Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
										new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
												entityToSpawn.level().getServer(), entityToSpawn),
										"team join " + teamallied);
							}
						}
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
				}
			}
		} else if ((timer == 111 || timer == 189 || timer == 193 || timer == 197 || timer == 201 || timer == 205 || timer == 209 || timer == 213 || timer == 217)) {
			{
				// Swing steps 111 and 189 through 217 (every 4) turn the boss by the doubled
				// homing angle, fire an opposite-style wave, and strike at close range.
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			// The corrected yaw is stored in the attribute so the yaw-pinning branches and later
			// swings use it.
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				// Travel vector of length 0.7 along the new yaw. The wave is spawned 3 × 0.7 = 2.1
				// blocks ahead and 1 block up.
				launchvector = Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(0.7);
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new SwordWaveOppositeEntity((EntityType) HeadhunterModModEntities.SWORD_WAVE_OPPOSITE.value(), _level);
				entityToSpawn.moveTo((launchvector.x() * 3 + entity.getX()), entity.getY() + 1, (launchvector.z() * 3 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				if (!(teamallied).equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
										entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
				}
				// The target is handed on when it is a living entity, a player included.
				if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
					if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
						_entity.setTarget(tgt);
				}
				// The wave gets the boss's full damage scale.
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), launchvector.y(), launchvector.z()));
				// The wave faces the block position reported by a 5-block ray from the boss's eyes
				// along its view. The ray is cast once for each coordinate, with identical
				// arguments.
				entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getX(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getY(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getZ()));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			{
				// The close-range strike covers a box reaching 2.5 blocks from a point 1 block
				// above the boss's feet, using the same eligibility rules as the final blow.
				Vec3 center = new Vec3(entity.getX(), entity.getY() + 1, entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck3 && _plrCldCheck3.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer) {
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							}
							return false;
						}
					}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
						// Players take 7 × scale as "swordwave" damage. Others take (max health ×
						// 0.025 + 7) × scale: a 20-health mob at scale 1.5 takes (0.5 + 7) × 1.5 =
						// 11.25.
						if ((entityiterator instanceof Player)) {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
									(float) (7 * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
						} else {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025) + 7) * (entity.getPersistentData().getDouble("pistolscaleddamage")))));
						}
						// Horizontal direction from the boss to the victim; a victim at exactly
						// the boss's x and z gets a zero vector and so no horizontal push.
						Vec3 vel = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize();
						// invulnerableTime is set after the hit, overriding whatever value hurt
						// left.
						if (entityiterator instanceof LivingEntity) {
							((LivingEntity) entityiterator).invulnerableTime = 4;
						}
						// Knockback is 3 blocks per step horizontally with a slight 0.1 lift.
						entityiterator.setDeltaMovement(new Vec3((vel.x() * 3), 0.1, (vel.z() * 3)));
					}
				}
			}
		} else if (timer == 276 || timer == 289 || timer == 303) {
			{
				// Steps 276, 289 and 303 repeat the opposite-wave swing, with the same correction,
				// spawn, aim and close-range strike.
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			// The stored heading is refreshed after the correction, as in every swing.
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				launchvector = Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(0.7);
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new SwordWaveOppositeEntity((EntityType) HeadhunterModModEntities.SWORD_WAVE_OPPOSITE.value(), _level);
				entityToSpawn.moveTo((launchvector.x() * 3 + entity.getX()), entity.getY() + 1, (launchvector.z() * 3 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
					if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
						_entity.setTarget(tgt);
				}
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				if (!(teamallied).equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
										entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
				}
				entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), launchvector.y(), launchvector.z()));
				entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getX(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getY(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getZ()));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			{
				// The close-range strike is identical to the one in the previous swing group.
				Vec3 center = new Vec3(entity.getX(), entity.getY() + 1, entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck5 && _plrCldCheck5.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer) {
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							}
							return false;
						}
					}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
						if ((entityiterator instanceof Player)) {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
									(float) (7 * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
						} else {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025) + 7) * (entity.getPersistentData().getDouble("pistolscaleddamage")))));
						}
						Vec3 vel = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize();
						if (entityiterator instanceof LivingEntity) {
							((LivingEntity) entityiterator).invulnerableTime = 4;
						}
						entityiterator.setDeltaMovement(new Vec3((vel.x() * 3), 0.1, (vel.z() * 3)));
					}
				}
			}
		} else if (timer == 121 || timer == 125 || timer == 129 || timer == 133 || timer == 137 || timer == 141 || timer == 235 || timer == 239 || timer == 243 || timer == 246
				|| timer == 250 || timer == 253 || timer == 257 || timer == 260 || timer == 264) {
			{
				// Steps 121-141 and 235-264 fire a plain sword wave after the same homing
				// correction. 264 is also a phase start, so the first chain acts on that step as
				// well.
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				launchvector = Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(0.7);
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new SwordWaveEntity((EntityType) HeadhunterModModEntities.SWORD_WAVE.value(), _level);
				entityToSpawn.moveTo((launchvector.x() * 3 + entity.getX()), entity.getY() + 1, (launchvector.z() * 3 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
					if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
						_entity.setTarget(tgt);
				}
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				if (!(teamallied).equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
										entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
				}
				entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), launchvector.y(), launchvector.z()));
				// Unlike the other swings, this wave faces a fixed point 10 × 0.7 = 7 blocks along
				// its path, 1 block up, regardless of blocks in the way.
				entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + launchvector.x() * 10, entity.getY() + launchvector.y() * 10 + 1, entity.getZ() + launchvector.z() * 10));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			{
				// The close-range strike again covers 2.5 blocks around the boss's chest height,
				// with the same damage and knockback.
				Vec3 center = new Vec3(entity.getX(), entity.getY() + 1, entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck6 && _plrCldCheck6.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer) {
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							}
							return false;
						}
					}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
						if ((entityiterator instanceof Player)) {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
									(float) (7 * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
						} else {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025) + 7) * (entity.getPersistentData().getDouble("pistolscaleddamage")))));
						}
						Vec3 vel = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize();
						if (entityiterator instanceof LivingEntity) {
							((LivingEntity) entityiterator).invulnerableTime = 4;
						}
						entityiterator.setDeltaMovement(new Vec3((vel.x() * 3), 0.1, (vel.z() * 3)));
					}
				}
			}
		} else if (timer == 285 || timer == 296) {
			{
				// Steps 285 and 296 fire one enhanced wave flagged as a super-swing wave. They
				// have no close-range strike.
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				launchvector = Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(0.7);
			}
			if (world instanceof ServerLevel _level) {
				// The enhanced wave starts 2.1 blocks ahead and moves at 0.7 per step, with the
				// same 5-block eye-ray aim as the opposite waves.
				Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
				entityToSpawn.moveTo((launchvector.x() * 3 + entity.getX()), entity.getY() + 1, (launchvector.z() * 3 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
					if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
						_entity.setTarget(tgt);
				}
				entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
				if (!(teamallied).equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
										entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
				}
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), launchvector.y(), launchvector.z()));
				entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getX(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getY(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getZ()));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
		} else if (timer == 449 || timer == 456 || timer == 464) {
			// Steps 449, 456 and 464 fall inside the leap from 443 to 469, so a falling vertical
			// wave is thrown from midair while the first chain keeps changing the boss's velocity.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddanceswing")), SoundSource.HOSTILE, 3,
							1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddanceswing")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			{
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			Vec3 launchvector;
			{
				Vec3 _vel = new Vec3(0, 0, 1);
				// The travel vector has length 1, so the wave starts 3 blocks ahead and 6 blocks
				// above the boss's feet.
				launchvector = Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(1);
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new SwordWaveVerticalEntity((EntityType) HeadhunterModModEntities.SWORD_WAVE_VERTICAL.value(), _level);
				entityToSpawn.moveTo((launchvector.x() * 3 + entity.getX()), entity.getY() + 6, (launchvector.z() * 3 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				// With a target, the downward speed is -2 / (0.1 + √distance): at 16 blocks it is
				// -2 / 4.1 ≈ -0.49, at 1 block -2 / 1.1 ≈ -1.82, and at 0 it is -20.
				if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
					if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
						_entity.setTarget(tgt);
					// falls faster the closer the target is
					entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(),
							(-2 / (0.1 + Math.pow(new Vec3((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getX(), (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getY(), (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null).getZ())
									.distanceTo(new Vec3(entity.getX(), entity.getY(), entity.getZ())), 0.5))),
							launchvector.z()));
				} else {
					// Without a target the wave falls at a fixed 3 per step.
					entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), (-3), launchvector.z()));
				}
				if (!(teamallied).equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
										entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
				}
				entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				// The aim point is lowered 5 blocks below the eye-ray block, tilting the wave
				// downward.
				entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getX(),
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getY() - 5,
						entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity)).getBlockPos().getZ()));
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			{
				Vec3 center = new Vec3(entity.getX(), entity.getY() + 1, entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if (entity.isAlliedTo(entityiterator)) {
						allied = true;
					} else {
						allied = false;
					}
					if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck3 && _plrCldCheck3.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer) {
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							}
							return false;
						}
					}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !allied))) {
						// In this swing players are also hurt with the "sworddancefinalblow"
						// damage type, still at 7 × scale.
						if ((entityiterator instanceof Player)) {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (7 * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
						} else {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025) + 7) * (entity.getPersistentData().getDouble("pistolscaleddamage")))));
						}
						Vec3 vel = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize();
						if (entityiterator instanceof LivingEntity) {
							((LivingEntity) entityiterator).invulnerableTime = 4;
						}
						// The push is gentler than in the ground swings: 1 block horizontally with
						// a 0.5 lift.
						entityiterator.setDeltaMovement(new Vec3(vel.x(), 0.5, vel.z()));
					}
				}
			}
		} else if (timer == 158 || timer == 332 || timer == 347 || timer == 675 || timer == 683) {
			// Spin steps 158, 332, 347, 675 and 683 send eight enhanced waves outward in every
			// direction.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancespinswingsound")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancespinswingsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			// The heading starts at -45 and gains 45 per wave, giving absolute yaws 0, 45 and so
			// on to 315, regardless of which way the boss faces.
			scalingturningswordblade = -45;
			for (int index7 = 0; index7 < 8; index7++) {
				scalingturningswordblade = scalingturningswordblade + 45;
				new Vec3(0, 0, 1);
				Vec3.directionFromRotation(0, entity.getYRot()).normalize().scale(0.7);
				// Unit horizontal direction for this wave. Each wave spawns at the boss's center,
				// 1 block up, and moves 1 block per step.
				Vec3 _vel10 = Vec3.directionFromRotation(0, (float) (scalingturningswordblade));
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					entityToSpawn.moveTo(entity.getX(), entity.getY() + 1, entity.getZ(), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					if (!(teamallied).equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
											entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						}
					}
					if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
							_entity.setTarget(tgt);
					}
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
					entityToSpawn.setDeltaMovement(new Vec3(_vel10.x(), 0, _vel10.z()));
					// Looking one step along its own direction makes each wave face the way it
					// travels.
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + _vel10.x(), entity.getY() + 1, entity.getZ() + _vel10.z()));
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 402) {
			// Step 402 is the first charged swing: a homing correction followed by a fan of eight
			// super-swing waves.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargedswing")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargedswing")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			{
				Entity _ent = entity;
				_ent.setYRot((float) (_ent.getYRot() + entity.getPersistentData().getDouble("homing angle") * homingfactor));
				_ent.setXRot(entity.getXRot());
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			// The offset starts at -31.25 and gains 6.25 before each wave, giving -25, -18.75 and
			// so on to 18.75 degrees around the corrected yaw.
			scalingturningswordblade = -31.25;
			// The fan's damage scale depends on the "headhunterdifficulty" tag: "vanilla" gives
			// 0.4 × scale and "hard" gives 0.6 ×. Any other value, including a missing tag, keeps
			// the full scale. Example: scale 2 on "hard" gives 1.2.
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.4;
			} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.6;
			} else {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 1;
			}
			for (int index8 = 0; index8 < 8; index8++) {
				scalingturningswordblade = scalingturningswordblade + 6.25;
				new Vec3(0, 0, 1);
				Vec3 _vel12 = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					// Each wave starts 2 blocks out along its own heading, 1 block up.
					entityToSpawn.moveTo((_vel12.x() * 2 + entity.getX()), entity.getY() + 1, (_vel12.z() * 2 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					// The waves carry the reduced super-slash scale, not the boss's own.
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", superslashscaleddmg);
					if (!(teamallied).equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
											entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						}
					}
					if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
							_entity.setTarget(tgt);
					}
					entityToSpawn.setDeltaMovement(new Vec3(_vel12.x(), 0, _vel12.z()));
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + _vel12.x(), entity.getY() + 1, entity.getZ() + _vel12.z()));
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 406) {
			// Step 406 sweeps wider with no homing correction: offsets -35, -26.25 and so on to
			// 26.25 in steps of 8.75.
			scalingturningswordblade = -43.75;
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.4;
			} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.6;
			} else {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 1;
			}
			{
				// This close-range strike uses the boss's full scale, not the reduced one, and
				// checks the alliance inline.
				Vec3 center = new Vec3(entity.getX(), entity.getY() + 1, entity.getZ());
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(center, center).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(center)))
						.collect(Collectors.toList())) {
					if (((entityiterator instanceof LivingEntity && (!(entityiterator instanceof Player _plrCldCheck3 && _plrCldCheck3.getAbilities().instabuild)) && !(new Object() {
						public boolean checkGamemode(Entity _ent) {
							if (_ent instanceof ServerPlayer _serverPlayer) {
								return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
							} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
								return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
										&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
							}
							return false;
						}
					}.checkGamemode(entityiterator) || (entityiterator.getPersistentData().getString("alliedteam")).equals(entity.getPersistentData().getString("alliedteam"))) && !entity.isAlliedTo(entityiterator)))) {
						if ((entityiterator instanceof Player)) {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
									(float) (7 * (entity.getPersistentData().getDouble("pistolscaleddamage"))));
						} else {
							entityiterator.hurt(entity.damageSources().source(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "sworddancefinalblow"))),
									(float) (((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025) + 7) * (entity.getPersistentData().getDouble("pistolscaleddamage")))));
						}
						Vec3 vel = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3(entity.getX(), 0, entity.getZ())).normalize();
						// invulnerableTime is set to 1 rather than 4, and the push is 2 blocks
						// horizontally with a 0.5 lift.
						if (entityiterator instanceof LivingEntity) {
							((LivingEntity) entityiterator).invulnerableTime = 1;
						}
						entityiterator.setDeltaMovement(new Vec3((vel.x() * 2), 0.5, (vel.z() * 2)));
					}
				}
			}
			for (int index9 = 0; index9 < 8; index9++) {
				scalingturningswordblade = scalingturningswordblade + 8.75;
				new Vec3(0, 0, 1);
				Vec3 _vel14 = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					entityToSpawn.moveTo((_vel14.x() * 2 + entity.getX()), entity.getY() + 1, (_vel14.z() * 2 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", superslashscaleddmg);
					if (!(teamallied).equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
											entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						}
					}
					if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
							_entity.setTarget(tgt);
					}
					entityToSpawn.setDeltaMovement(new Vec3(_vel14.x(), 0, _vel14.z()));
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + _vel14.x(), entity.getY() + 1, entity.getZ() + _vel14.z()));
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 412) {
			// Step 412 is the widest fan: ten waves at offsets -45 through 36 in 9-degree steps,
			// spawned 1.5 blocks up.
			scalingturningswordblade = -54;
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.4;
			} else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 0.6;
			} else {
				superslashscaleddmg = (entity.getPersistentData().getDouble("pistolscaleddamage")) * 1;
			}
			for (int index10 = 0; index10 < 10; index10++) {
				scalingturningswordblade = scalingturningswordblade + 9;
				new Vec3(0, 0, 1);
				Vec3 _vel16 = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					entityToSpawn.moveTo((_vel16.x() * 2 + entity.getX()), entity.getY() + 1.5, (_vel16.z() * 2 + entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", superslashscaleddmg);
					if (!(teamallied).equals("")) {
						if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
							Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
											entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						}
					}
					if (!((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) == null)) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity tgt)
							_entity.setTarget(tgt);
					}
					entityToSpawn.setDeltaMovement(new Vec3(_vel16.x(), 0, _vel16.z()));
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + _vel16.x(), entity.getY() + 1, entity.getZ() + _vel16.z()));
					if (entityToSpawn instanceof Mob _mobToSpawn)
						_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer >= 694) {
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, HeadhunterModModMobEffects.ROTATIONLOCK.value());
			// The "moveended" flag and the "headhuntercurrentmove" value of "none" are left in
			// persistent data for other code to read.
			entity.getPersistentData().putBoolean("moveended", true);
			if (entity instanceof HeadHunterEntity animatable)
				animatable.setTexture("headhunterexperimentaltexture");
			// Resetting the counter to 0 means the next run of this move starts again at step 1.
			// It is paired with a 40-step "movecooldown" value and base movement speed 0.25,
			// replacing the 0 set at step 1.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 40);
			HolderCompat.getAttribute(((LivingEntity) entity), Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25);
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
		}
	}
}
