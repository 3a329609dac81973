/*
 * Runs a multi-stage whirlwind attack for an entity, driven by a counter in the entity's
 * persistent data that each call increases by one, so it expects to be called repeatedly until it
 * resets itself. Specific counter values trigger each stage in turn: charge-up and freeze, a spin
 * with movement, repeated area damage pulses that pull victims inward, a slam sound, a ring of
 * eight sword-wave entities, and finally a reset that clears the counter and sets the current move
 * to "none".
 */
package net.cydanex.headhuntermod.procedures;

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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class WhirlWindSpinProcedure {
   public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity != null) {
			net.minecraft.world.damagesource.DamageSource damagesource = null;
			double timer = 0;
			double difficultyscaling = 0;
			double armorpenetration = 0;
			double mobarmorpen = 0;
			double mobdifficultyscaling = 0;
			double swordturningfactor = 0;
			Vec3 launchvector = new Vec3(0, 0, 0);
			Vec3 pullinvector = new Vec3(0, 0, 0);
			String teamallied = "";
			// The damage formulas below use these fixed multipliers; the armor penetration values
			// scale how much each armor point cuts damage.
			difficultyscaling = 1;
			armorpenetration = 2;
			mobarmorpen = 3;
			mobdifficultyscaling = 1;

			// The counter lives in persistent data so it survives between calls; an absent key
			// reads as 0, so the first call yields 1.
			entity.getPersistentData().putDouble("timer",entity.getPersistentData().getDouble("timer")+ 1)
			;
			timer = entity.getPersistentData().getDouble("timer");
			if (entity instanceof HeadHunterEntity _datEntA)
				_datEntA.setAnimation("animation.model.whirlwindspin");
			// Stages are keyed to exact counter values, so each stage fires once per cycle, while
			// the final stage uses >= so an overshooting counter still resets.
			if (timer == 1) {
				if (entity instanceof HeadHunterEntity _datEntA)
					_datEntA.overrideAnimation("animation.model.whirlwindspin");
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						// With a null player argument the server sends the sound to every nearby
						// client; the client branch plays it only locally.
						_level.playSound(null, BlockPos.containing(x, y, z),
								(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:dashwhirlwindchargeup")), SoundSource.HOSTILE, 3, 1);
					} else {
						_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:dashwhirlwindchargeup")), SoundSource.HOSTILE, 3,
								1, false);
					}
				}
				// The entity must be a LivingEntity here, or the cast throws; a base speed of 0
				// freezes it during the charge-up.
				HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.0
				);
			} else if (timer == 64) {
				// Movement resumes at 0.55 for the spin window until the counter reaches 90.
				HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.55
				);
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:whirlwindspinsound")), SoundSource.HOSTILE, 3, 1);
					} else {
						_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:whirlwindspinsound")), SoundSource.HOSTILE, 3,
								1, false);
					}
				}
			} else if (timer == 90) {
				HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.0
				);
			} else if (timer == 65 || timer == 71 || timer == 77 || timer == 83 || timer == 89
					|| timer == 110 || timer == 115 || timer == 120 || timer == 125) {
				// Damage pulses run at nine counter values, five or six calls apart, each using
				// the mod's sword-wave damage type credited to the caster.
				damagesource = new DamageSource(
						entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, DataCompat.resourceLocation("headhunter_mod", "swordwave"))),
						(LivingEntity) entity);
				{
					final Vec3 _center = new Vec3(x, (y + 1), z);
					// Searches a 12-block cube around a point one block above the caster and
					// visits the nearest entities first.
					List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(6), e -> true).stream()
							.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
					for (Entity entityiterator : _entfound) {
						// Only living entities that are not in creative mode, not spectators, and
						// not sharing the caster's alliedteam tag are hit; the caster always
						// shares its own tag, so it is skipped.
						if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plrCldCheck && _plrCldCheck.getAbilities().instabuild)) {
							if (!(new Object() {
								public boolean checkGamemode(Entity _ent) {
									if (_ent instanceof ServerPlayer _serverPlayer) {
										return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
									} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
										return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
												&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
									}
									return false;
								}
							}.checkGamemode(entityiterator)) && !(entity.getPersistentData().getString("alliedteam")
																			.equals(entityiterator.getPersistentData().getString("alliedteam")))
									) {
								// Points from the victim to the caster at 0.26 of the distance; a
								// victim 4 blocks east gets a velocity of 1.04 west.
								pullinvector =
										new Vec3(x, y, z).subtract(new Vec3(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ())).scale(0.26);
								if (entityiterator instanceof Player) {
									// Player damage is 4 plus 12% of max health, times the
									// caster's pistolscaleddamage, reduced by 2% per armor point
									// up to 20; with 20 max health, 20 armor and a multiplier of 1
									// this gives 6.4 × 0.6 = 3.84.
									entityiterator
											.hurt(damagesource, (float)
													(difficultyscaling * (4 + (((entityiterator instanceof LivingEntity livingEntity) ? livingEntity.getMaxHealth() : -1) * 0.12)) * (entity.getPersistentData().getDouble("pistolscaleddamage")) * (((100.0) - (Math.min((entityiterator instanceof LivingEntity livingEntity) ? livingEntity.getArmorValue() : 0, 20)) * armorpenetration) / 100.0)));
								} else {
									// Mob damage is 7 plus 4% of max health, reduced by 3% per
									// armor point; 100 max health and 10 armor give 11 × 0.7 = 7.7
									// at a multiplier of 1, and a missing multiplier gives zero
									// damage.
									entityiterator
											.hurt(damagesource, (float)
													(mobdifficultyscaling * (7 + (((entityiterator instanceof LivingEntity livingEntity) ? livingEntity.getMaxHealth() : -1) * 0.04)) * (entity.getPersistentData().getDouble("pistolscaleddamage")) * (((100.0) - (Math.min((entityiterator instanceof LivingEntity livingEntity) ? livingEntity.getArmorValue() : 0, 20)) * mobarmorpen) / 100.0)));
								}
								// Shortens the hurt cooldown to 4 so the next pulse, at least five
								// calls later, is not blocked by invulnerability frames.
								if (entityiterator instanceof LivingEntity _entity)
									_entity.invulnerableTime = 4;
								// Replaces the victim's velocity with the pull toward the caster
								// plus a small 0.1 upward lift.
								entityiterator.setDeltaMovement(new Vec3(
										pullinvector.x(),
										pullinvector.y() + 0.1,
										pullinvector.z()));

								entity.getPersistentData().putBoolean("hhplayhitsound",true)
								;
								// Adds Shadow Drain (100 duration, amplifier 1) on the server
								// only, and only when the victim does not already have it, so
								// repeated pulses do not refresh it.
								if (!(entityiterator instanceof LivingEntity _entity
										&& HolderCompat.hasEffect(_entity,
										(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value()))) && entityiterator instanceof LivingEntity _entity
										&& !_entity.level().isClientSide())
									_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SHADOW_DRAIN_EFFECT.value(), 100, 1, false, false));
							}
						}
					}
				}
				if (entity.getPersistentData().getBoolean("hhplayhitsound")) {
					entity.getPersistentData().putBoolean("hhplayhitsound",false)
					;
				}
			} else if (timer == 146) {
				// Uses the caster's scoreboard team name, or an empty string when it has none, so
				// each wave can join the same team.
				teamallied = entity.getTeam() != null
						? ((Team) entity.getTeam()).getName()
						: "";
				// Fire eight sword waves in a ring, 45 degrees apart
				for (int index0 = 0; index0 < 8; index0++) {
					pullinvector = new Vec3(0, 0, 1);
					launchvector = Vec3.directionFromRotation(0, entity.getYRot()).scale(0.7);

					// Each wave's direction comes from swordturningfactor, giving yaw 0, 45, … 315
					// across the loop as unit-length horizontal vectors.
					launchvector = Vec3.directionFromRotation(0, (float) (swordturningfactor));


					if (world instanceof ServerLevel _serverLevel) {
						Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _serverLevel);
						// Waves spawn one block above the caster with a random yaw, which lookAt
						// later replaces when a target exists.
						entityToSpawn.moveTo(x, (y + 1), z, world.getRandom().nextFloat() * 360F, 0);
						entityToSpawn.getPersistentData().putString("alliedteam",entity.getPersistentData().getString("alliedteam"))
						;
						// The team join runs as a server command from the wave itself with
						// permission level 4, only when the caster has a team.
						if (!teamallied.equals("") && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
							Compat.performPrefixedCommand(
									entityToSpawn.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),
											entityToSpawn.level() instanceof ServerLevel _level ? _level : null, 4, entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(),
											entityToSpawn.level().getServer(), entityToSpawn),
									"team join " + teamallied);
						// Target, damage multiplier, velocity and facing are given to the wave
						// only when the caster is a Mob with a target; otherwise the wave spawns
						// with none of these.
						if ((entity instanceof net.minecraft.world.entity.Mob _entNP ? _entNP.getTarget() : null) != null) {
							if (entityToSpawn instanceof net.minecraft.world.entity.Mob _entitySetAI && (entity instanceof net.minecraft.world.entity.Mob _entNP ? _entNP.getTarget() : null)
									instanceof LivingEntity _ent)
								_entitySetAI.setTarget(_ent);
							entityToSpawn.getPersistentData().putDouble("pistolscaleddamage",entity.getPersistentData().getDouble("pistolscaleddamage"))
							;
							entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), 0, launchvector.z()));
							{
								entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(x + launchvector.x(), y + 1, z + launchvector.z()));
							}
						}
						// Mob waves go through the standard summoned-spawn setup before being
						// added to the world.
						if (entityToSpawn instanceof net.minecraft.world.entity.Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(_serverLevel,
									world.getCurrentDifficultyAt(entityToSpawn.blockPosition()),
									net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED, null);
						world.addFreshEntity(entityToSpawn);
					}
					swordturningfactor += 45;
				}
			} else if (timer == 143) {
				// The slam sound plays three calls before the wave ring fires.
				if (world instanceof Level _level) {
					if (!_level.isClientSide()) {
						_level.playSound(null, BlockPos.containing(x, y, z),
								(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:whirlwindslamsound")), SoundSource.HOSTILE, 3, 1);
					} else {
						_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:whirlwindslamsound")), SoundSource.HOSTILE, 3,
								1, false);
					}
				}
			} else if (timer >= 167) {
				// Ends the cycle: removes slowness, restores base speed to 0.25, zeroes the
				// counter so the next call restarts at stage 1, and marks no move as active.
				if (entity instanceof LivingEntity _entity)
					HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SLOWDOWN.value());
				
				HolderCompat.getAttribute((LivingEntity) entity, Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25
				);
				entity.getPersistentData().putDouble("timer",0
				)
				;
				entity.getPersistentData().putString("headhuntercurrentmove","none")
				;
			}
		}
	}
}
