/*
 * Runs one step of the HeadHunter's stagger phase, counted by a "timer" value in the entity's
 * persistent data that goes up by one on every call. At count 1 it warns nearby players, sets a
 * stagger threshold by difficulty, freezes and turns the HeadHunter, and spawns a body double
 * linked to it by UUID. Later counts draw growing particle effects, shake players' screens and
 * play a sound at 240, then at 285 hit every non-allied living entity nearby and heal the
 * HeadHunter. From 290 on it restores movement, clears the current move and sets the timer back to
 * zero.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;

/**
 * All phase timings are in calls to execute, and every piece of state between calls lives in
 * persistent data of the HeadHunter or its double.
 */
public class StaggerCheckProcedure {
	/**
	 * The entity must be a LivingEntity: the attribute changes and the damage source cast it
	 * without a check, so any other entity type would throw a ClassCastException.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Vec3 fallingpos = new Vec3(0, 0, 0);
		// Built only at count 285, where it marks the HeadHunter as the attacker of the blast.
		DamageSource damagesource = null;
		double timer = 0;
		double randomx = 0;
		double randomz = 0;
		double randomy = 0;
		// Fraction of a target's max health used by the blast, chosen by difficulty at count 285.
		double maxhpdmg = 0;
		boolean allied = false;
		// A missing "timer" key reads as 0, so the first call stores 1 and enters the start
		// branch.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = entity.getPersistentData().getDouble("timer");
		if (timer == 1) {
			// Start of the stagger phase: warn nearby players, set the stagger threshold and spawn the body double
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				// Only players within 50 blocks of the HeadHunter get the action-bar warning.
				if ((new Vec3(entity.getX(), entity.getY(), entity.getZ()).distanceTo(new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ())) <= 50)) {
					if (entityiterator instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("\u00A74Hit the HeadHunter to interrupt his call for doomsday!"), true);
				}
				// The same range check sends a second line to chat instead of the action bar.
				if ((new Vec3(entity.getX(), entity.getY(), entity.getZ()).distanceTo(new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ())) <= 50)) {
					if (entityiterator instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal(("Critical hits break faster!")), false);
				}
			}
			// Any difficulty other than the three named ones, or none at all, gets the highest
			// threshold of 110.
			if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
				entity.getPersistentData().putDouble("headhunterstagger", 70);
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
				entity.getPersistentData().putDouble("headhunterstagger", 85);
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
				entity.getPersistentData().putDouble("headhunterstagger", 100);
			} else {
				entity.getPersistentData().putDouble("headhunterstagger", 110);
			}
			// Clearing effects comes before the rotation lock and resistance are added below, so
			// those two survive it.
			if (entity instanceof LivingEntity _entity)
				_entity.removeAllEffects();
			// A server command that teleports the HeadHunter in place while facing its target, so
			// it locks its rotation pointing at the target; it is skipped when there is no target.
			if (((entity instanceof Mob _mobentity ? _mobentity.getTarget() : null) != null)) {
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(),
							new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
									entity.level() instanceof ServerLevel serverLevel ? serverLevel : null, 4,
									entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							"execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity "
									+ ((entity instanceof Mob _mobentity ? _mobentity.getTarget() : null).getStringUUID()));
			}
			if (entity instanceof HeadHunterEntity _datEntSetS)
				_datEntSetS.setTexture("directionlocktexture");
			if (world instanceof ServerLevel _level) {
				// The double spawns at the given coordinates with a random yaw, which is
				// overwritten with the HeadHunter's own rotation a few lines down.
				Entity entityToSpawn = new HeadHunterDoubleBodyEntity((EntityType) HeadhunterModModEntities.HEAD_HUNTER_DOUBLE_BODY.value(), _level);
				entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360F, 0);
				if (entityToSpawn instanceof HeadHunterDoubleBodyEntity _dtSetStrViaSnd)
					_dtSetStrViaSnd.setTexture("headhunterexperimentaltexture");
				// The double inherits the allied team so the blast's team check treats it like the
				// HeadHunter.
				entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
				// Two-way link: the double stores its owner's UUID and the owner stores the
				// double's UUID, so either can find the other later.
				entityToSpawn.getPersistentData().putString("headhunterbodydouble", (entity.getStringUUID()));
				entity.getPersistentData().putString("linkedheadhunterdouble", (entityToSpawn.getStringUUID()));
				entityToSpawn.setYRot(entity.getYRot());
				entityToSpawn.setXRot(entity.getXRot());
				entityToSpawn.setYBodyRot(entityToSpawn.getYRot());
				entityToSpawn.setYHeadRot(entityToSpawn.getYRot());
				// Setting the previous-tick rotations equal to the current ones keeps the first
				// rendered frame from interpolating from the random spawn yaw.
				entityToSpawn.yRotO = entityToSpawn.getYRot();
				entityToSpawn.xRotO = entityToSpawn.getXRot();
				if (entityToSpawn instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
				if (entityToSpawn instanceof HeadHunterDoubleBodyEntity _datEntSetS)
					_datEntSetS.setAnimation("animation.model.staggercheck");
				entityToSpawn.getPersistentData().putDouble("numbercode", 8);
				// finalizeSpawn has to run before addFreshEntity puts the double into the world.
				if (entityToSpawn instanceof Mob _mobToFinalize)
					_mobToFinalize.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
			// Both effects last 280 ticks, matching the span until the end of the phase at count
			// 290.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 280, 0, false, false));
			// Amplifier 5 is Resistance VI, which in vanilla reduces resistance-affected damage to
			// zero for the whole phase.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 280, 5, false, false));
			// Speed 0 and knockback resistance 10 hold the HeadHunter in place; the end of the
			// phase resets both to fixed values, not to what they were before.
			HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0);
			HolderCompat.getAttribute((LivingEntity) entity, Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue(10);
		} else if ((81 <= timer) && (timer <= 131)) {
			// Stage one of the gathering orb: one particle of each kind per call, 7 blocks above
			// the given position.
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.STAGGER_BALL.value()), x, y + 7, z, 1, 0.2, 0.2, 0.2, 0.01);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.OPPO_STAGGER_BALL.value()), x, y + 7, z, 1, 0.2, 0.2, 0.2, 0.01);
		} else if ((132 <= timer) && (timer <= 170)) {
			// Stage two swaps in the second particle pair with slightly higher speed.
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.STAGGER_BALL_2.value()), x, y + 7, z, 1, 0.2, 0.2, 0.2, 0.015);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.OPPO_STAGGER_BALL_2.value()), x, y + 7, z, 1, 0.2, 0.2, 0.2, 0.015);
		} else if ((171 <= timer) && (timer <= 276)) {
			// Stage three doubles the count and triples the spread until count 276.
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.STAGGER_BALL_2.value()), x, y + 7, z, 2, 0.6, 0.6, 0.6, 0.02);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.OPPO_STAGGER_BALL_2.value()), x, y + 7, z, 2, 0.6, 0.6, 0.6, 0.02);
		} else if (290 <= timer) {
			// End of the stagger phase: restore movement and reset the move state
			if (entity instanceof HeadHunterEntity _datEntSetS)
				_datEntSetS.setTexture("headhunterexperimentaltexture");
			// These fixed base values are what the HeadHunter returns to after every stagger.
			HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25);
			HolderCompat.getAttribute((LivingEntity) entity, Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue(0.7);
			// With the timer at zero, any further call counts 1 again and restarts the whole phase
			// from the warning.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 60);
			// The end of the phase also resets stamina to 100 and sets a 60 move cooldown before
			// the move state is cleared.
			entity.getPersistentData().putDouble("headhunterawakenedstamina", 100);
			entity.getPersistentData().putString("headhuntercurrentmove", ("none"));
		}
		// This chain is separate from the one above and reads the local timer taken before any
		// reset, so at count 290 or more none of its branches match.
		if (((81 <= timer) && (timer <= 216))) {
			// Particles drawn in towards the point above the HeadHunter, spawned per nearby player
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				// The range here is measured from the given coordinates, not from the HeadHunter's
				// current position.
				if ((new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()).distanceTo(new Vec3(x, y, z)) <= 50)) {
					// Eight particles per player in range per call, so two nearby players double
					// the number of particle commands.
					for (int index0 = 0; index0 < 8; index0++) {
						// Each particle starts within plus or minus 12 blocks horizontally and 6
						// vertically of the point 7 blocks above the HeadHunter.
						randomx = entity.getX() + Mth.nextInt(RandomSource.create(), -12, 12);
						randomy = entity.getY() + 7 + Mth.nextInt(RandomSource.create(), -6, 6);
						randomz = entity.getZ() + Mth.nextInt(RandomSource.create(), -12, 12);
						// Unit vector back toward that point, scaled to 0.4; an offset of (12, 6,
						// 0) gives (-12, -6, 0) divided by about 13.42, then times 0.4, which is
						// about (-0.358, -0.179, 0).
						Vec3 _particlemovevector = (new Vec3(entity.getX() - randomx, entity.getY() + 7 - randomy, entity.getZ() - randomz)).normalize().scale(0.4);
						// With a count of 0, the particle command uses the three delta values as a
						// direction and the speed argument 2 as a multiplier, so each particle
						// flies toward the centre at about 0.8 blocks per tick.
						if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null)
							Compat.performPrefixedCommand(entityiterator.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL,
									entityiterator.position(), entityiterator.getRotationVector(),
									entityiterator.level() instanceof ServerLevel serverLevel ? serverLevel : null, 4,
									entityiterator.getName().getString(), entityiterator.getDisplayName(), entityiterator.level().getServer(), entityiterator),
									"/particle headhunter_mod:awaken_particle " + randomx + " " + randomy + " " + randomz + " " + _particlemovevector.x() + " " + _particlemovevector.y()
											+ " " + _particlemovevector.z() + " 2 0");
					}
				}
			}
		} else if (timer == 240) {
			{
				// The search box reaches 50 blocks out on each axis, so its corners are about 86.6
				// blocks away, further than the 50-block distance checks elsewhere.
				final Vec3 _center = new Vec3(x, y, z);
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
				for (Entity entityiterator : _entfound) {
					// Only players get the 25-tick screen shake; other entities in the box are
					// passed over.
					if (entityiterator instanceof Player && (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide()))
						_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SCREENSHAKE.value(), 25, 0, false, false));
				}
			}
		} else if ((243 <= timer) && (timer <= 275)) {
			// Beam and orb particles with speed 3 scatter widely, and lava particles spread 4
			// blocks sideways around the orb.
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.SHADOW_GRAB_BEAM_PARTICLE.value()), x, y + 7, z, 2, 0.6, 0.6, 0.6, 3);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.OPPO_STAGGER_BALL.value()), x, y + 7, z, 2, 0.6, 0.6, 0.6, 3);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((ParticleTypes.LAVA), x, (y + 7), z, 7, 4, 1, 4, 0.6);
		} else if (timer == 285) {
			// Doomsday blast: damage everyone who isn't allied, then heal depending on difficulty
			for (Entity entityiterator : new ArrayList<>(world.players())) {
				// Both messages go to players within 50 blocks, first on the action bar and then
				// in chat.
				if ((new Vec3(entity.getX(), entity.getY(), entity.getZ()).distanceTo(new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ())) <= 50)) {
					if (entityiterator instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal("HeadHunter succeeded his call for doomsday and healed!"), true);
				}
				if ((new Vec3(entity.getX(), entity.getY(), entity.getZ()).distanceTo(new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ())) <= 50)) {
					if (entityiterator instanceof Player _player && !_player.level().isClientSide())
						_player.displayClientMessage(Component.literal(("HeadHunter succeeded his call for doomsday and healed!")), false);
				}
			}
			// On "hard", a player with 20 max health takes 15 damage; any other difficulty not
			// named here uses 2, which is twice the player's max health.
			if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
				maxhpdmg = 0.5;
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
				maxhpdmg = 0.75;
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
				maxhpdmg = 1.3;
			} else {
				maxhpdmg = 2;
			}
			// The damage type is looked up by key at the moment of the blast, and registryOrThrow
			// and getHolderOrThrow throw if it is not registered.
			damagesource = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(
					ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "headhunterstaggerblast"))), (LivingEntity) entity);
			if (world instanceof ServerLevel _level)
				_level.sendParticles((HeadhunterModModParticleTypes.STAGGER_BLAST.value()), x, y + 7, z, 150, 2, 1, 2, 3);
			{
				final Vec3 _center = new Vec3(x, y, z);
				List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
				for (Entity entityiterator : _entfound) {
					// Scoreboard team alliance, checked separately from the "alliedteam" string
					// below.
					if (entity.isAlliedTo(entityiterator))
						allied = true;
					else
						allied = false;
					// An entity is hit only if it is living, has an "alliedteam" string different
					// from the HeadHunter's, is not in creative, is not a spectator, and is not on
					// an allied team.
					if (!(((entity.getPersistentData().getString("alliedteam")).equals((entityiterator.getPersistentData().getString("alliedteam"))))
							|| (entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)
							|| (new Object() {
								// On the server the spectator check reads the player's game mode;
								// on a client it looks up the player in the connection's player
								// list.
								public boolean checkGamemode(Entity _ent) {
									if (_ent instanceof ServerPlayer _serverPlayer)
										return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
									else if (_ent.level().isClientSide() && _ent instanceof Player _player)
										return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
												&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
									return false;
								}
							}.checkGamemode(entityiterator))) && (entityiterator instanceof LivingEntity) && (!allied)) {
						if (entityiterator instanceof Player) {
							// Players take a share of their own max health, so the blast scales
							// with players of any health.
							entityiterator.hurt(damagesource, (float) (maxhpdmg * (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1)));
						} else {
							// Other mobs take 30 times "pistolscaleddamage" plus a quarter of the
							// player share; with a scale of 1, 100 max health and "vhard" this is
							// 30 + 100 × 0.25 × 1.3 = 62.5.
							entityiterator.hurt(damagesource, (float) (30 * entity.getPersistentData().getDouble("pistolscaleddamage")
									+ ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1)) * 0.25 * maxhpdmg));
						}
					}
				}
			}
			// The heal is capped at half of max health, and never takes health away. For example,
			// 20 of 100 health becomes min(20 + 10, 50) = 30, while 70 stays 70.
			if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
				// On "vanilla" there is no full-heal check: health goes up by 10% of max, capped
				// at half of max.
				if (entity instanceof LivingEntity _entity)
					ColossusHealth.set(_entity,
							(float) Math.max((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1), Math.min(((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
									+ (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.1),
									(entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.5)));
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
				// Dividing by max health plus one avoids a division by zero and sets the bar
				// slightly high: with 100 max, 90 health gives 90/101 ≈ 0.891 and a full heal,
				// while 89 gives about 0.881.
				if (((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) / ((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) + 1)) >= 0.89) {
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity, (float) (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1));
				} else {
					// Just below the bar the partial heal often does nothing: 89 of 100 gives
					// min(104, 50) = 50, and max(89, 50) keeps 89.
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity,
								(float) Math.max((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1), Math.min(((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
										+ (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.15),
										(entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.5)));
				}
			} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
				// "vhard" restores full health from about 79% and otherwise heals 25% of max,
				// still capped at half.
				if (((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) / ((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) + 1)) >= 0.79) {
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity, (float) (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1));
				} else {
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity,
								(float) Math.max((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1), Math.min(((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
										+ (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.25),
										(entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.5)));
				}
			} else {
				// Any other difficulty restores full health from about 74% and otherwise heals
				// 35%; for example 30 of 100 becomes min(65, 50) = 50.
				if (((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) / ((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) + 1)) >= 0.74) {
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity, (float) (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1));
				} else {
					if (entity instanceof LivingEntity _entity)
						ColossusHealth.set(_entity,
								(float) Math.max((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1), Math.min(((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)
										+ (entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.35),
										(entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.5)));
				}
			}
		}
		// The sound plays at count 240, together with the screen shake, not at the blast at 285.
		if (timer == 240) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// On the server, a null player sends the sound to every nearby client.
					_level.playSound(null, BlockPos.containing(x, y, z),
							(BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:doomsdaysucceedsound")))), SoundSource.HOSTILE, 4, 1);
				} else {
					// On a client the sound plays only locally, at volume 4 and normal pitch.
					_level.playLocalSound(x, y, z, (BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:doomsdaysucceedsound")))),
							SoundSource.HOSTILE, 4, 1, false);
				}
			}
		}
	}
}
