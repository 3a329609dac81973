/*
 * Runs one step of a timed counterattack for the caster, keeping its progress in the caster's
 * persistent "timer", which each call raises by one. A difficulty string in the caster's data
 * picks how large a share of max health the hits remove and the amplifier of an impending-doom
 * effect. At fixed timer values it roots the caster with effects, then strikes every qualifying
 * living entity within 50 blocks with a heavy hit, a launch and an explosion, followed by two
 * lighter hits. At 66 it clears the move and sets its cooldown keys, so the caller must keep
 * invoking it until then.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class CounterattackProcedure {

    /**
     * All state between calls lives in the caster's persistent data, and the local variables are
     * rebuilt on every call.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;
        DamageSource counterdamagetype = null;
        DamageSource pistoldamagetype = null;
        DamageSource mobdamagetype = null;
        String alliedteam = "";
        double counterdamagevalue = 0;
        double launchfactor = 0;
        double pistoldamage = 0;
        double mobdamage = 0;
        double mobfollowupdamage = 0;
        double impendingdoomstackcounter = 0;
        double playermaxhploss = 0;
        double difficultyscaling = 0;
        double mobdifficultyscaling = 0;
        boolean allied = false;
        // The timer is raised before the LivingEntity check. A non-living caster therefore still
        // counts up but never reaches any branch, including the reset at 66.
        entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
        if (!(entity instanceof LivingEntity)) return;
        // Hits on players count as a mob attack by the caster. Hits on other entities use indirect
        // magic with the caster as both the direct and the indirect source.
        counterdamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
        pistoldamagetype = entity.damageSources().mobAttack(((LivingEntity) entity));
        mobdamagetype = entity.damageSources().indirectMagic(((LivingEntity) entity), ((LivingEntity) entity));
        // Flat damage is 8 for the main hit and 4 for each follow-up on players, and 12 and 6 on
        // other entities. launchfactor is the upward speed set on targets of the main hit.
        counterdamagevalue = 8;
        pistoldamage = 4;
        mobdamage = 12;
        mobfollowupdamage = 6;
        launchfactor = 2;
        impendingdoomstackcounter = 1;
        // difficultyscaling multiplies the percent-of-max-health loss on players, and
        // mobdifficultyscaling the loss on other entities. Any value other than the four listed
        // leaves both at 0, so only the flat damage lands and the doom amplifier stays 1.
        if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
            impendingdoomstackcounter = 0;
            difficultyscaling = 0.50;
            mobdifficultyscaling = 0.45;
        } else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
            impendingdoomstackcounter = 1;
            difficultyscaling = 0.75;
            mobdifficultyscaling = 0.75;
        } else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
            impendingdoomstackcounter = 2;
            difficultyscaling = 1.0;
            mobdifficultyscaling = 1.0;
        } else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("true")) {
            impendingdoomstackcounter = 3;
            difficultyscaling = 1.5;
            mobdifficultyscaling = 1.5;
        }
        // Targets whose own "alliedteam" string equals this one are skipped. The caster always
        // matches itself, so this also keeps the caster, which sits at the centre of the search
        // box, out of its own hit.
        alliedteam = (entity.getPersistentData().getString("alliedteam"));
        // This reset runs on every call, not only at the start, so any stacks added elsewhere
        // during the move are cleared again on the next call.
        entity.getPersistentData().putDouble("counterholdstacks", 0);
        // setAnimation runs on every call, while the override below is issued only once, at timer
        // 1.
        if (entity instanceof HeadHunterEntity _entity)
            _entity.setAnimation("animation.model.counterattack");
        // Tick 1: wind-up, tick 27: main hit, ticks 47 and 59: follow-ups, tick 66: end of move
        if (entity.getPersistentData().getDouble("timer") == 1) {
            if (entity instanceof HeadHunterEntity _entity)
                _entity.overrideAnimation("animation.model.counterattack");
            // On the server, playSound with a null player sends the sound to all nearby players.
            // On a client, only a local sound is played.
            if (world instanceof Level _level) {
                if (!_level.isClientSide()) {
                    _level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacklaugh")), SoundSource.HOSTILE, 3, 1);
                } else {
                    _level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacklaugh")), SoundSource.HOSTILE, 3, 1, false);
                }
            }
            // sendParticles exists only on ServerLevel, so this burst of 40 particles, spread 3
            // blocks on each axis, comes from the server side only.
            if (world instanceof ServerLevel _level)
                _level.sendParticles(ParticleTypes.ANGRY_VILLAGER, (entity.getX()), (entity.getY()), (entity.getZ()), 40, 3, 3, 3, 1);
            // Effects are added on the server only. Slowness with amplifier 5 lasts 64 ticks, and
            // the two lock effects last 56 ticks with amplifier 1.
            if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 64, 5, (false), (false)));
            if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 56, 1, (false), (false)));
            if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.POSITIONLOCK.value(), 56, 1, (false), (false)));
            // Amplifier 5 is Resistance VI. In vanilla, any level from V up cancels all damage
            // that resistance reduces, so for these 56 ticks the caster ignores such damage.
            if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_RESISTANCE.value(), 56, 5, (false), (false)));
        } else if (entity.getPersistentData().getDouble("timer") == 27) {
            if (world instanceof Level _level) {
                if (!_level.isClientSide()) {
                    _level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacksound")), SoundSource.HOSTILE, 3, 1);
                } else {
                    _level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacksound")), SoundSource.HOSTILE, 3, 1, false);
                }
            }
            // The box is the caster's position grown by 50 on every side, a 100-block cube.
            // Sorting by squared distance only sets the order, nearest first, in which targets are
            // handled.
            Vec3 _center = new Vec3(entity.getX(), entity.getY(), entity.getZ());
            List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
            for (Entity entityiterator : _entfound) {
                // allied is reassigned on every iteration, so one allied entity's result never
                // carries over to the next entity in the list.
                if ((entity).isAlliedTo(entityiterator)) {
                    allied = true;
                } else {
                    allied = false;
                }
                // A target is hit only if it is living, not a player with instant-build (creative)
                // abilities, not a spectator, not on the caster's "alliedteam" and not allied to
                // the caster.
                if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plrChk2 && _plrChk2.getAbilities().instabuild) && !(new Object() {
                    public boolean checkGamemode(Entity _ent) {
                        // Spectator mode is read from the server player's game-mode manager. On a
                        // client it falls back to that player's tab-list entry, and any other
                        // entity counts as not spectating.
                        if (_ent instanceof ServerPlayer _serverPlayer) {
                            return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                        } else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
                            return net.minecraft.client.Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null && net.minecraft.client.Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                        }
                        return false;
                    }
                }.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam)) && !allied) {
                    // Players take the counter hit, a share of max health and the doom effect.
                    // Every other living entity takes the magic hit and a share of max health that
                    // depends on its tier.
                    if (entityiterator instanceof Player) {
                        entityiterator.hurt(counterdamagetype, (float) counterdamagevalue);
                        // Health is read after the flat hit, so a target already at 1 or less is
                        // left alone. The filter has already required a LivingEntity, so the -1
                        // fallbacks never apply. This step runs even if the flat hit was
                        // cancelled.
                        if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
                            // New health is current health minus 30% of max health times
                            // difficultyscaling, never below 1, so this step alone cannot kill.
                            // For example, with max 20 and 12 health after the hit, "hard" gives
                            // 12 - 20 × 0.30 × 0.75 = 7.5, and "true" gives 12 - 9 = 3.
                            if (entityiterator instanceof LivingEntity _entity)
                                ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.30 * difficultyscaling), 1));
                        }
                        // The doom effect is only added when absent, so an existing one keeps its
                        // duration and amplifier. A new one lasts 8 ticks with amplifier 0 to 3 by
                        // difficulty.
                        if (!((entityiterator instanceof LivingEntity _livEnt14 && HolderCompat.hasEffect(_livEnt14, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())))) {
                            if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
                                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) impendingdoomstackcounter, (false), (false)));
                        }
                    } else {
                        // Non-players lose 12% of max health up to 100 max health, 8% above 100 up
                        // to 300, and 6% above 300. Each share is multiplied by
                        // mobdifficultyscaling and floored at 1, and the same after-hit health
                        // check applies.
                        entityiterator.hurt(mobdamagetype, (float) (mobdamage));
                        if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
                            if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.12 * mobdifficultyscaling), 1));
                            } else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100 && (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
                                // For example, a 200-max-health mob on "vhard" at 188 health after
                                // the 12-point hit loses 200 × 0.08 × 1.0 = 16 and ends at 172.
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.08 * mobdifficultyscaling), 1));
                            } else {
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.06 * mobdifficultyscaling), 1));
                            }
                        }
                    }
                    // Motion is replaced, not added to, so horizontal speed is cancelled. Every
                    // target that passed the filter is launched, whatever its health.
                    entityiterator.setDeltaMovement(new Vec3(0, launchfactor, 0));
                    // The explosion is server-only, has no source entity and power 2, and is
                    // centred 2 blocks below the target's feet. ExplosionInteraction.NONE leaves
                    // blocks intact.
                    if (world instanceof Level _level && !_level.isClientSide())
                        _level.explode(null, (entityiterator.getX()), (entityiterator.getY() - 2), (entityiterator.getZ()), 2, Level.ExplosionInteraction.NONE);
                }
            }
        } else if (entity.getPersistentData().getDouble("timer") == 47 || entity.getPersistentData().getDouble("timer") == 59) {
            // Both follow-ups, at timer 47 and timer 59, repeat the main hit's search and filter.
            // They use smaller numbers and add no explosion or doom effect.
            Vec3 _center = new Vec3(entity.getX(), entity.getY(), entity.getZ());
            List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(50), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
            for (Entity entityiterator : _entfound) {
                if ((entity).isAlliedTo(entityiterator)) {
                    allied = true;
                } else {
                    allied = false;
                }
                if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plrChk2 && _plrChk2.getAbilities().instabuild) && !(new Object() {
                    public boolean checkGamemode(Entity _ent) {
                        if (_ent instanceof ServerPlayer _serverPlayer) {
                            return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                        } else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
                            return net.minecraft.client.Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null && net.minecraft.client.Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                        }
                        return false;
                    }
                }.checkGamemode(entityiterator)) && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam)) && !allied) {
                    if (entityiterator instanceof Player) {
                        entityiterator.hurt(pistoldamagetype, (float) (pistoldamage));
                        // As in the main hit, the share is taken from health after the flat hit
                        // and only when that health is above 1.
                        if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
                            // Players lose 15% of max health times difficultyscaling, floored at
                            // 1. For example, max 20 on "hard" loses 20 × 0.75 × 0.15 = 2.25.
                            if (entityiterator instanceof LivingEntity _entity)
                                ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * difficultyscaling * 0.15), 1));
                        }
                    } else {
                        entityiterator.hurt(mobdamagetype, (float) (mobfollowupdamage));
                        if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) > 1) {
                            // The tiers keep the main hit's thresholds with smaller shares of 4%,
                            // 2.5% and 2%, each times mobdifficultyscaling. For example, a
                            // 400-max-health mob on "true" loses 400 × 0.02 × 1.5 = 12.
                            if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 100) {
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.04 * mobdifficultyscaling), 1));
                            } else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) > 100 && (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) <= 300) {
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.025 * mobdifficultyscaling), 1));
                            } else {
                                if (entityiterator instanceof LivingEntity _entity)
                                    ColossusHealth.set(_entity, (float) Math.max(((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) * 0.02 * mobdifficultyscaling), 1));
                            }
                        }
                    }
                    // A small upward speed of 0.4 replaces the target's current motion.
                    entityiterator.setDeltaMovement(new Vec3(0, 0.4, 0));
                    // These particles and the sound below are placed at each hit target rather
                    // than at the caster, so none play when nothing passes the filter.
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.SWEEP_ATTACK, (entityiterator.getX()), (entityiterator.getY()), (entityiterator.getZ()), 10, 1, 1, 1, 1);
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, (entityiterator.getX()), (entityiterator.getY()), (entityiterator.getZ()), 5, 1, 1, 1, 1);
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.HOSTILE, 3, 1);
                        } else {
                            _level.playLocalSound(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ(), (net.minecraft.sounds.SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.HOSTILE, 3, 1, false);
                        }
                    }
                }
            }
        } else if (entity.getPersistentData().getDouble("timer") >= 66) {
            // The check uses >= rather than ==, so a timer that has gone past 66 still ends the
            // move. Zeroing it makes the next timed step count from 1 again.
            entity.getPersistentData().putDouble("timer", 0);
            entity.getPersistentData().putString("headhuntercurrentmove", "none");
            // The cooldown is 40 times the caster's "defaultcooldown", so 1.5 gives 60. A missing
            // key reads as 0 and gives no cooldown.
            entity.getPersistentData().putDouble("movecooldown", (40 * entity.getPersistentData().getDouble("defaultcooldown")));
            entity.getPersistentData().putBoolean("moveended", true);
            // cooldownscaled receives the raw defaultcooldown, not the 40-times value stored in
            // movecooldown.
            entity.getPersistentData().putDouble("cooldownscaled", (entity.getPersistentData().getDouble("defaultcooldown")));
        }
    }

}
