/*
 * Runs a boss awakening sequence as a tick-counted state machine: each call to execute bumps the
 * "timer" value in the entity's persistent data and runs whichever step matches the new count.
 * Early ticks stop record music for nearby players, hold the entity with levitation, rotation lock
 * and zero movement speed, and spray converging particles. Ticks 97 to 156 play a roar with bursts
 * of sound, particles and harmless lightning. At tick 172 nearby players get boss-music variables
 * chosen by the entity's "headhunterdifficulty" string, and from tick 201 movement and fight state
 * are restored and the timer returns to 0. All progress lives in the entity's persistent data, so
 * the sequence only advances while execute keeps being called on the same entity.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

public class AwakenProcedure {
	/**
	 * Uses x, y, z as the centre for the player search, sounds and lightning, while particles use
	 * the entity's own position. Returns at once on a null entity, before the timer is touched.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double timer = 0;
		double randomx = 0;
		double randomz = 0;
		Vec3 particlemovevector = new Vec3(0, 0, 0);
		// A missing "timer" key reads as 0, so the first call lands on tick 1. Each later call
		// advances it by exactly one until the tick-201 branch resets it.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = entity.getPersistentData().getDouble("timer");
		// Runs on every tick so the awaken animation stays set throughout; tick 1 also forces it
		// with overrideAnimation.
		if (entity instanceof HeadHunterEntity) {   //Background animation
			(((HeadHunterEntity) entity)).setAnimation("animation.model.awaken");
		}
		// The branches form one else-if chain, so only the first matching step runs on any tick.
		// For example, tick 68 is even and inside 16 to 80, but the position-lock branch comes
		// first, so particles skip that tick.
		if (timer == 1) {  //Starting point for awakening
			if (entity instanceof HeadHunterEntity) {    //Starting point animation
				(((HeadHunterEntity) entity)).overrideAnimation("animation.model.awaken");
			}
			{
				Vec3 _center = new Vec3(x, y, z);
				// Collects every entity inside a box inflated 50 blocks around (x, y, z) and
				// visits them nearest first; only players are acted on.
				for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).toList()) {     //Stops the music
					// Players whose HHLockedMusic is non-empty are left alone, so music already
					// locked by this mod keeps playing. A player without the capability is judged
					// by a fresh PlayerVariables instead.
					if (entityiterator instanceof Player
							&& CapabilityRuntime.getCapability(entityiterator, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic.equals("")) {
						if (!entityiterator.level().isClientSide() && entityiterator.getServer() != null) {
							// Runs the command as that player at permission level 4 from the
							// player's own position, so @p picks the player itself and only
							// record-category sounds stop.
							Compat.performPrefixedCommand(entityiterator.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityiterator.position(), entityiterator.getRotationVector(),
											entityiterator.level() instanceof ServerLevel ? (ServerLevel) entityiterator.level() : null, 4,
											entityiterator.getName().getString(), entityiterator.getDisplayName(), entityiterator.level().getServer(),
											entityiterator), "/stopsound @p record");
						}
					}
				}
			}
			// Taken at tick 1, before levitation lifts the entity, so the value marks the ground
			// below it and stays fixed for the whole particle phase.
			entity.getPersistentData().putDouble("headhuntersavedylocation", (entity.getY() - 1));   //Saves the ground height for the particles
			if (entity instanceof LivingEntity _entity)
				_entity.removeAllEffects();
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) //Levitation lift
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.LEVITATION.value(), 68, 1, (false), (false)));
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())   //Rotation lock
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 200, 1, false, false));
			// Base speed 0 holds until the tick-201 branch sets it back to 0.25. This cast
			// requires the entity to be a LivingEntity.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0);    //Movement lock
		} else if (timer == 68) { //Swaps levitation for the position lock
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, (MobEffect) MobEffects.LEVITATION.value()); //Removes first levitation effect
			// The lock lasts 30*3 = 90 ticks, so it would run out at tick 68 + 90 = 158, the same
			// tick the later branch removes it.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())  //Position lock
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.POSITIONLOCK.value(), (30 * 3), 0, (false), (false)));
		} else if (timer >= 16 && timer <= 80 && (timer % 2) == 0) {   //Particle effects
			// The batch of eight particle commands is issued once for each player in the world, on
			// even ticks 16 to 80 except 68, which is 32 ticks in all.
			for (Entity entityiteratorx : new ArrayList<>(world.players())) {
				for (int index0 = 0; index0 < (int) (8); index0++) {   //Particles sent by command for every player
					// Mth.nextInt with -9 and 9 is inclusive, so each particle starts on a
					// whole-block offset of up to 9 blocks from the entity in x and in z.
					randomx = entity.getX() + Mth.nextInt(RandomSource.create(), -9, 9);
					randomz = entity.getZ() + Mth.nextInt(RandomSource.create(), -9, 9);
					// Points from the spawn point at the saved ground height toward a spot 1.5
					// above the entity, normalised and scaled to length 0.3. With count 0, the
					// particle command uses this delta as the motion direction and 2 as the speed,
					// so the particles stream inward.
					particlemovevector = new Vec3((entity.getX() - randomx), ((entity.getY() + 1.5) - entity.getPersistentData().getDouble("headhuntersavedylocation")), (entity.getZ() - randomz)).normalize().scale(0.3);
					if (!entityiteratorx.level().isClientSide() && entityiteratorx.getServer() != null)
						Compat.performPrefixedCommand(entityiteratorx.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityiteratorx.position(), entityiteratorx.getRotationVector(),
										entityiteratorx.level() instanceof ServerLevel ? (ServerLevel) entityiteratorx.level() : null, 4,
										entityiteratorx.getName().getString(), entityiteratorx.getDisplayName(), entityiteratorx.level().getServer(),
												entityiteratorx), "/particle headhunter_mod:awaken_particle " + randomx + " " + entity.getPersistentData().getDouble("headhuntersavedylocation") + " " + randomz + " " + particlemovevector.x() + " " + particlemovevector.y() + " " + particlemovevector.z() + " " + 2 + " " + 0);
				}
			}
		} else if (timer == 158) { //Removes the position lock
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, (MobEffect) HeadhunterModModMobEffects.POSITIONLOCK.value());
		} else if (timer == 97) {  //Starts the roar
			if (entity instanceof HeadHunterEntity) {
				(((HeadHunterEntity) entity)).changeTextureToExperimental();
			}
			// On the server, playSound with a null player sends the roar to everyone nearby; the
			// client branch plays it only locally. Both use volume 3 in the hostile category.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:awakeningroarsound")),
							SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:awakeningroarsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
		} else if (timer >= 98 && timer <= 156) {  //Ongoing roar
			// (timer - 98) is a multiple of 19 at timers 98, 117, 136 and 155. The even ones, 98
			// and 136, get the major burst with AWAKEN_RELEASE_2 particles, while 117 and 155 fall
			// to the semi-major branch.
			if ((timer - 98) % 19 == 0 && (timer - 98) % 2 == 0) {  //Major effects (firework blast, big particle wave, visual lightning)
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.firework_rocket.large_blast_far")),
								SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.firework_rocket.large_blast_far")), SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				// Sends 100 particles from one point 1.5 above (x, y, z) with zero spread and
				// speed 0.5.
				if (world instanceof ServerLevel _level)
					_level.sendParticles((SimpleParticleType) HeadhunterModModParticleTypes.AWAKEN_RELEASE_2_PARTICLE.value(), x, (y + 1.5), z, 100, 0, 0, 0, 0.5);
				if (world instanceof ServerLevel _level) {
					// Visual-only lightning gives the flash and thunder without fire or damage. It
					// is placed at the bottom centre of the block one above y.
					LightningBolt entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level);
					entityToSpawn.moveTo(Vec3.atBottomCenterOf(BlockPos.containing(x, (y + 1), z)));
					entityToSpawn.setVisualOnly(true);
					_level.addFreshEntity(entityToSpawn);
				}
			} else if ((timer - 98) % 19 == 0) {   //Semi-major effects
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.firework_rocket.large_blast_far")),
								SoundSource.NEUTRAL, 1, 1);
					} else {
						_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.firework_rocket.large_blast_far")), SoundSource.NEUTRAL, 1, 1, false);
					}
				}
				if (world instanceof ServerLevel _level)
					_level.sendParticles((SimpleParticleType) HeadhunterModModParticleTypes.AWAKEN_RELEASE_PARTICLE.value(), x, (y + 1.5), z, 100, 0, 0, 0, 0.5);
				if (world instanceof ServerLevel _level) {
					LightningBolt entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level);
					entityToSpawn.moveTo(Vec3.atBottomCenterOf(BlockPos.containing(x, (y + 1), z)));
					entityToSpawn.setVisualOnly(true);
					_level.addFreshEntity(entityToSpawn);
				}
			} else if ((timer % 3) == 0) {   //Minor effects
				if (world instanceof ServerLevel _level) {
					LightningBolt entityToSpawn = EntityType.LIGHTNING_BOLT.create(_level);
					entityToSpawn.moveTo(Vec3.atBottomCenterOf(BlockPos.containing(x, (y + 1), z)));
					entityToSpawn.setVisualOnly(true);
					_level.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 172) { //Finished music starting variables
			// Set before the player loop, so the flag is recorded even when no player is in range.
			entity.getPersistentData().putBoolean("headhunterfinishedawakening", true);
			{
				Vec3 _center = new Vec3(x, y, z);
				for (Entity entityiteratorx : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream()
						.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList())) {   //Sets the boss music for nearby players
					// Applies the same nearby, unlocked-music filter as tick 1. A matching player
					// has their record sounds stopped before new music variables are written.
					if (entityiteratorx instanceof Player
							&& CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic.equals("")) {
						if (!entityiteratorx.level().isClientSide() && entityiteratorx.getServer() != null) {
							Compat.performPrefixedCommand(entityiteratorx.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL,
									entityiteratorx.position(), entityiteratorx.getRotationVector(),
									entityiteratorx.level() instanceof ServerLevel ? (ServerLevel) entityiteratorx.level() : null, 4,
									entityiteratorx.getName().getString(), entityiteratorx.getDisplayName(), entityiteratorx.level().getServer(),
									entityiteratorx), "/stopsound @p record");
						}
						// A missing or unrecognised difficulty string writes no music variables,
						// though the stopsound above has already run. "vanilla" and "hard" write
						// identical values.
						if ("vanilla".equals(entity.getPersistentData().getString("headhunterdifficulty"))) {
							// HHMusicType on the entity is rewritten once for each matching
							// player, so with no such player it stays unchanged.
							entity.getPersistentData().putString("HHMusicType", "MonarchLowDef");
							{
								// Each variable gets its own capability lookup and is synced at
								// once, so one player receives four syncs here. A player without
								// the capability is skipped silently.
								String _setval = ("0");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicMaster = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								String _setval = ("MonarchLowDef");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHLockedMusic = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								double _setval = 0;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicTimer = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								// 24*24*5 = 2880 is the HHMusicLength stored with MonarchLowDef.
								double _setval = (24 * 24 * 5);
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicLength = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
						} else if ("hard".equals(entity.getPersistentData().getString("headhunterdifficulty"))) {
							entity.getPersistentData().putString("HHMusicType", "MonarchLowDef");
							{
								String _setval = ("0");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicMaster = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								String _setval = ("MonarchLowDef");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHLockedMusic = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								double _setval = 0;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicTimer = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								double _setval = (24 * 24 * 5);
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicLength = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
						} else if ("vhard".equals(entity.getPersistentData().getString("headhunterdifficulty"))) {
							entity.getPersistentData().putString("HHMusicType", "IlliakanLowDef");
							{
								String _setval = ("0");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicMaster = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								String _setval = ("IlliakanLowDef");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHLockedMusic = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								double _setval = 0;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicTimer = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								// vhard pairs IlliakanLowDef with a length of 4425 instead of
								// 2880.
								double _setval = 4425;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicLength = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
						} else if ("true".equals(entity.getPersistentData().getString("headhunterdifficulty"))) {
							entity.getPersistentData().putString("HHMusicType", "BrelOperaFullLowDef");
							{
								String _setval = ("0");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicMaster = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								String _setval = ("BrelOperaFullLowDef");
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHLockedMusic = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								double _setval = 0;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicTimer = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
							{
								// The "true" difficulty pairs BrelOperaFullLowDef with a length of
								// 6615.
								double _setval = 6615;
								CapabilityRuntime.getCapability(entityiteratorx, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
									given.HHMusicLength = _setval;
									given.syncPlayerVariables((entityiteratorx));
								});
							}
						}
					}
				}
			}
		} else if (timer >= 201) {   //Ends the awakening and restores movement
			// Uses >= 201 rather than ==, so any count past 200 finishes the sequence; clearing
			// headhunterstartawakening marks the awakening as over.
			entity.getPersistentData().putBoolean("headhunterstartawakening", false);
			// Restores the base speed that was zeroed at tick 1.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25);
			// With the timer back at 0, a further call to execute would replay the whole sequence
			// from tick 1.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 10);   //Move cooldown of 10 ticks
			// Hands the entity over to its normal fight state with stamina 100 and sworddance as
			// its current move.
			entity.getPersistentData().putDouble("headhunterawakenedstamina", 100);
			entity.getPersistentData().putString("headhuntercurrentmove", "sworddance");
		}
	}
}
