/*
 * Runs one step of a timed jump-finisher attack for a living caster. The step is chosen by a
 * "timer" count kept in the caster's persistent data, which each call raises by one. Each call
 * handles at most one stage. At count 1 it starts the animation, slows and locks the caster and
 * plays a landing sound. At 8 it hits foes near a point just ahead, and at 15 it stops the caster
 * and plays a crack sound. From 18 to 32 it sends flames, and at 36 and 45 it spawns rings of
 * explosion helpers and hits, drains and launches foes around each point. From 56 on it resets the
 * timer and sets a cooldown, with damage sizes, health-loss shares and difficulty all read from
 * the caster's persistent data.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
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
 * Holds only the static execute entry point and keeps no fields, so all progress between calls
 * lives in the caster's persistent data.
 */
public class JumpfinisherProcedure {
    /**
     * Does nothing unless entity is a LivingEntity, because the damage sources below need a living
     * attacker. world may be client or server: sounds branch on that, while spawning and particles
     * need a ServerLevel.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (entity instanceof LivingEntity living) {
            // Locals shared by the stages; nothing here survives between calls, so only values set
            // during the current call matter.
            Vec3 trackentity2;
            DamageSource landdamagetype = null;
            Vec3 randomsummonpoint;
            Vec3 trackentity3;
            DamageSource explosiondamagesource;
            double landdamagevalue;
            double kickdamagevalue;
            Vec3 trackentity;
            double yawrotatevariable;
            DamageSource slamdamagetype;
            double explosiondamagevalue;
            DamageSource pistoldamagetype;
            double pistoldamage;
            double mobdamage;
            String alliedteam;
            Vec3 vectorlaunch;
            double VerticalLaunchFactor;
            double impendingdoomstack;
            DamageSource mobdamagetype;
            double playermaxhploss;
            double mobmaxhploss;
            boolean allied;
            randomsummonpoint = new Vec3(0, 0, 0);
            landdamagevalue = 0;
            kickdamagevalue = 0;
            pistoldamage = 0;
            explosiondamagevalue = 0;
            alliedteam = "";
            yawrotatevariable = 0;
            explosiondamagesource = null;
            slamdamagetype = null;
            pistoldamagetype = null;
            mobdamagetype = null;
            explosiondamagevalue = 1;
            // All three damage sources are mob attacks credited to the caster; they differ only in
            // which stage and target kind uses them.
            landdamagetype = entity.damageSources().mobAttack(living);
            pistoldamagetype = entity.damageSources().mobAttack(living);
            mobdamagetype = entity.damageSources().mobAttack(living);
            // The landing hit and player ring hits both use a base of 8 times
            // slamaftershockscaleddamage; a missing key reads as 0 and gives 0 damage. Example: a
            // stored 1.25 gives 10 damage.
            landdamagevalue = 8 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
            pistoldamage = 8 * entity.getPersistentData().getDouble("slamaftershockscaleddamage");
            // Non-player ring targets use a base of 10 times a separate mob scale; a stored 2
            // gives 20 damage.
            mobdamage = 10 * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage");
            // Upward speed given to every ring target, on top of a unit-length horizontal push.
            VerticalLaunchFactor = 1.5;
            // Maps the difficulty string to the impending doom amplifier: vanilla gives 0, hard
            // gives 1, any other value gives 2.
            if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")) {
                impendingdoomstack = 0;
            } else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard")) {
                impendingdoomstack = 1;
            } else {
                impendingdoomstack = 2;
            }
            // Share of a player's max health drained by a ring hit is 0.4 times the stored factor;
            // factor 0.5 gives 0.2, so a player with 20 max health loses 4.
            playermaxhploss = 0.4 * entity.getPersistentData().getDouble("slamaftershockmaxhploss");
            // Base share for mobs is 0.1 times the stored factor, and the ring tiers cut it
            // further for larger mobs; factor 1 gives 10%.
            mobmaxhploss = 0.1 * entity.getPersistentData().getDouble("mobslamaftershockmaxhploss");
            // Caster's team tag; targets whose own alliedteam tag equals it are spared, and the
            // tag is copied onto every spawned helper.
            alliedteam = entity.getPersistentData().getString("alliedteam");
            // Advances the counter before any check, so the first call sees 1. It is a double but
            // only grows by 1 from 0, so the exact whole-number comparisons below hold.
            entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
            // Sets the finisher animation on every call; only the count-1 stage also calls
            // overrideAnimation.
            if (entity instanceof HeadHunterEntity) {
                ((HeadHunterEntity) entity).setAnimation("animation.model.jumpfinisher");
            }
            // Start of the move. Every stage block ends in return, so one call runs one stage.
            // Count 8 is tested after 15 and the 18 to 32 range, and neither of those catches 8.
            if (entity.getPersistentData().getDouble("timer") == 1.0) {
                if (entity instanceof HeadHunterEntity) {
                    ((HeadHunterEntity) entity).overrideAnimation("animation.model.jumpfinisher");
                }
                if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
                    // Slowness at amplifier 5 for 55 ticks pins the caster; the move resets once
                    // the counter reaches 56.
                    _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 55, 5, false, false));
                }
                if (entity instanceof LivingEntity _lockedEntity && !_lockedEntity.level().isClientSide()) {
                    // Rotation lock for the same 55 ticks keeps the caster's facing, which sets
                    // where the count-8 probe point lands.
                    _lockedEntity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 55, 1, false, false));
                }
                // On the server the sound is broadcast with no excluded player, volume 2 and pitch
                // 1; on a client level it only plays locally.
                if (world instanceof Level _level) {
                    if (!_level.isClientSide()) {
                        _level.playSound(null,
                                BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:jumplandingsound")),
                                SoundSource.HOSTILE, 2, 1);
                    } else {
                        _level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:jumplandingsound")),
                                SoundSource.HOSTILE, 2, 1, false);
                    }
                }
                // Returning here keeps count 1 from reaching any later stage.
                return;
            }
            if (entity.getPersistentData().getDouble("timer") == 15.0) {
                // Zeroes the caster's motion at count 15.
                entity.setDeltaMovement(new Vec3(0, 0, 0));
            }
            // A second check on the same count plays the crack sound and returns, so nothing else
            // runs on 15.
            if (entity.getPersistentData().getDouble("timer") == 15.0) {
                if (world instanceof Level _level) {
                    if (!_level.isClientSide()) {
                        _level.playSound(null,
                                BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamgroundcracksound")),
                                SoundSource.HOSTILE, 2, 1);
                    } else {
                        _level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:slamgroundcracksound")),
                                SoundSource.HOSTILE, 2, 1, false);
                    }
                }
                return;
            }
            // Counts 18 to 32 inclusive each send 25 flame particles, spread 5 blocks sideways and
            // 1 vertically around a point one block below the caster. Only a ServerLevel can send
            // them.
            if (entity.getPersistentData().getDouble("timer") >= 18 && entity.getPersistentData().getDouble("timer") <= 32) {
                if (world instanceof ServerLevel _level) {
                    _level.sendParticles(ParticleTypes.FLAME, (entity.getX()), (entity.getY() - 1), (entity.getZ()),
                            25, 5, 1, 5, 0.1);
                }
                return;
            }
            // Landing hit at count 8. The probe point is the caster's position moved 1 block along
            // its yaw, with pitch 0 so the point stays level.
            if (entity.getPersistentData().getDouble("timer") == 8.0) {
                Vec3 _center = new Vec3((entity.getX()), (entity.getY()), (entity.getZ()));
                trackentity3 = new Vec3(0, 0, 1);
                // landing impact point, one block in front of the entity
                Vec3 _centerp = _center.add(Vec3.directionFromRotation(0, entity.getYRot()).scale(1));
                vectorlaunch = new Vec3(_centerp.x(), _centerp.y(), _centerp.z());
                {
                    // inflate(8 / 2d) grows the zero-size box by 4 each way into an 8-block cube.
                    // Matches are sorted nearest first, so hits are applied in that order.
                    final Vec3 _center2 = new Vec3(vectorlaunch.x(), vectorlaunch.y(), vectorlaunch.z());
                    for (Entity entityiterator : world.getEntitiesOfClass(Entity.class,
                            new AABB(_center2, _center2).inflate(8 / 2d), e -> true).stream()
                            .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center2)))
                            .collect(Collectors.toList())) {
                        // Alliance as the game's team logic reports it; either this or a matching
                        // alliedteam tag spares the target.
                        if (entity.isAlliedTo(entityiterator)) {
                            allied = true;
                        } else {
                            allied = false;
                        }
                        // A target must be living, not a player with instabuild (creative), not a
                        // spectator, not carry the caster's alliedteam tag, and not be allied.
                        if ((entityiterator instanceof LivingEntity
                                && !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)
                                && !((new Object() {
                            // Spectator test. A server player is read from its game mode manager.
                            // On a client, the player's info from the connection must exist and
                            // show spectator mode. Any other entity counts as not a spectator.
                            public boolean checkGamemode(Entity entity) {
                                if (entity instanceof ServerPlayer _serverPlayer) {
                                    return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                                } else if (entity.level().isClientSide() && entity instanceof Player _player) {
                                    return Minecraft.getInstance().getConnection()
                                            .getPlayerInfo(_player.getGameProfile().getId()) != null
                                            && Minecraft.getInstance().getConnection()
                                            .getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                                }
                                return false;
                            }
                        }).checkGamemode(entityiterator))
                                && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam))
                                && !(allied))) {
                            if (entityiterator instanceof Player) {
                                // notmaxhpimmune acts as a one-shot token. When it is set, it is
                                // cleared and a max-health drain may follow. When it is not set,
                                // only the normal damage below applies.
                                if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                    // A player above 1 health loses 15% of max health, floored at
                                    // 1; 18 of 20 becomes 15.
                                    if ((entityiterator instanceof LivingEntity livingEntity ? livingEntity.getHealth() : -1) > 1) {
                                        if (entityiterator instanceof LivingEntity _entity)
                                            ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity2 ? livingEntity2.getHealth() : -1)
                                                    - (entityiterator instanceof LivingEntity livingEntity3 ? livingEntity3.getMaxHealth() : -1) * 0.15, 1));
                                    }
                                }
                                // Normal damage follows for every valid player, whether or not the
                                // token was set.
                                entityiterator.hurt(landdamagetype, (float) landdamagevalue);
                            } else {
                                // mobs with more max health lose a smaller share of it
                                if ((entityiterator instanceof LivingEntity livingEntity6 ? livingEntity6.getHealth() : -1) > 1) {
                                    if ((entityiterator instanceof LivingEntity livingEntity7 ? livingEntity7.getMaxHealth() : -1) <= 300) {
                                        if ((entityiterator instanceof LivingEntity livingEntity8 ? livingEntity8.getMaxHealth() : -1) <= 100) {
                                            if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                if (entityiterator instanceof LivingEntity _entity)
                                                    ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity9 ? livingEntity9.getHealth() : -1)
                                                            - (entityiterator instanceof LivingEntity livingEntity10 ? livingEntity10.getMaxHealth() : -1) * 0.08, 1));
                                            }
                                        } else {
                                            if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                if (entityiterator instanceof LivingEntity _entity)
                                                    ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity11 ? livingEntity11.getHealth() : -1)
                                                            - (entityiterator instanceof LivingEntity livingEntity12 ? livingEntity12.getMaxHealth() : -1) * 0.055, 1));
                                            }
                                        }
                                    } else {
                                        if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                            entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                            if (entityiterator instanceof LivingEntity _entity)
                                                ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity13 ? livingEntity13.getHealth() : -1)
                                                        - (entityiterator instanceof LivingEntity livingEntity14 ? livingEntity14.getMaxHealth() : -1) * 0.04, 1));
                                        }
                                    }
                                }
                                // Mobs take the same landing damage type and amount as players.
                                entityiterator.hurt(landdamagetype, (float) landdamagevalue);
                            }
                        }
                    }
                }
                return;
            }
            // Inner ring at count 36. Yaw starts at 0 and steps 45 before each point, so the eight
            // points sit at 45 through 360 degrees, 6 blocks from the caster and at its height.
            if (entity.getPersistentData().getDouble("timer") == 36.0) {
                // inner ring of 8 explosions
                for (int index0 = 0; index0 < 8; index0++) {
                    yawrotatevariable = yawrotatevariable + 45;
                    vectorlaunch = new Vec3(20, 0, 0);
                    Vec3 ringoffsetsmall = Vec3.directionFromRotation(0, (float) yawrotatevariable).scale(6);
                    if (world instanceof ServerLevel _level) {
                        // One explosion helper per ring point, with a random yaw and the caster's
                        // team tag.
                        Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
                        entityToSpawn.moveTo((ringoffsetsmall.x()) + (entity.getX()), (entity.getY()), (ringoffsetsmall.z()) + (entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
                        entityToSpawn.getPersistentData().putString("alliedteam", (alliedteam));
                        // finalizeSpawn runs only if the helper turns out to be a Mob.
                        if (entityToSpawn instanceof Mob _mobToSpawn)
                            _mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                        // Added after its position and tag are set, so it joins the world with
                        // them.
                        world.addFreshEntity(entityToSpawn);
                    }
                    {
                        // Each point runs its own scan over a 9-block cube (half-width 4.5).
                        // Neighbouring points are about 4.6 apart, so one target can fall inside
                        // several scans in the same call.
                        final Vec3 _center2 = new Vec3((ringoffsetsmall.x()) + (entity.getX()), (entity.getY()), (ringoffsetsmall.z()) + (entity.getZ()));
                        for (Entity entityiterator : world.getEntitiesOfClass(Entity.class,
                                new AABB(_center2, _center2).inflate(9 / 2d), e -> true).stream()
                                .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center2)))
                                .collect(Collectors.toList())) {
                            if (entity.isAlliedTo(entityiterator)) {
                                allied = true;
                            } else {
                                allied = false;
                            }
                            if ((entityiterator instanceof LivingEntity
                                    && !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)
                                    && !((new Object() {
                                public boolean checkGamemode(Entity entity) {
                                    if (entity instanceof ServerPlayer _serverPlayer) {
                                        return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                                    } else if (entity.level().isClientSide() && entity instanceof Player _player) {
                                        return Minecraft.getInstance().getConnection()
                                                .getPlayerInfo(_player.getGameProfile().getId()) != null
                                                && Minecraft.getInstance().getConnection()
                                                .getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                                    }
                                    return false;
                                }
                            }).checkGamemode(entityiterator))
                                    && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam))
                                    && !(allied))) {
                                // Players lose playermaxhploss of max health when the token is set
                                // and health is above 1. Unlike the mob branch, the token is
                                // cleared even at 1 health or less.
                                if (entityiterator instanceof Player) {
                                    if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                        entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                        if ((entityiterator instanceof LivingEntity livingEntity18 ? livingEntity18.getHealth() : -1) > 1) {
                                            if (entityiterator instanceof LivingEntity _entity)
                                                ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity19 ? livingEntity19.getHealth() : -1)
                                                        - (entityiterator instanceof LivingEntity livingEntity20 ? livingEntity20.getMaxHealth() : -1) * playermaxhploss, 1));
                                        }
                                    }
                                    // Impending doom is added only when the player lacks it, so an
                                    // existing instance is not refreshed; it lasts 9 ticks at
                                    // amplifier impendingdoomstack.
                                    if (!(entityiterator instanceof LivingEntity livingEntity22 && HolderCompat.hasEffect(livingEntity22, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))
                                            && entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
                                        _entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) impendingdoomstack, false, false));
                                    }
                                    // pistoldamage equals the landing damage, both 8 times the
                                    // scaled factor.
                                    entityiterator.hurt(pistoldamagetype, (float) pistoldamage);
                                } else {
                                    // Mob tiers scale mobmaxhploss by 1.0, 0.66 and 0.5, floored
                                    // at 1 health. With a share of 0.1 and max 200, the drain is
                                    // 200 x 0.1 x 0.66 = 13.2.
                                    if ((entityiterator instanceof LivingEntity livingEntity31 ? livingEntity31.getHealth() : -1) > 1) {
                                        if ((entityiterator instanceof LivingEntity livingEntity32 ? livingEntity32.getMaxHealth() : -1) <= 300) {
                                            if ((entityiterator instanceof LivingEntity livingEntity33 ? livingEntity33.getMaxHealth() : -1) <= 100) {
                                                if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                    if (entityiterator instanceof LivingEntity _entity)
                                                        ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity34 ? livingEntity34.getHealth() : -1) -
                                                                ((entityiterator instanceof LivingEntity livingEntity35 ? livingEntity35.getMaxHealth() : -1) * mobmaxhploss) * 1.0, 1));
                                                }
                                            } else {
                                                if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                    if (entityiterator instanceof LivingEntity _entity)
                                                        ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity36 ? livingEntity36.getHealth() : -1) -
                                                                ((entityiterator instanceof LivingEntity livingEntity37 ? livingEntity37.getMaxHealth() : -1) * mobmaxhploss) * 0.66, 1));
                                                }
                                            }
                                        } else {
                                            if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                if (entityiterator instanceof LivingEntity _entity)
                                                    ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity38 ? livingEntity38.getHealth() : -1) -
                                                            ((entityiterator instanceof LivingEntity livingEntity39 ? livingEntity39.getMaxHealth() : -1) * mobmaxhploss) * 0.5, 1));
                                            }
                                        }
                                    }
                                    // Non-players take mobdamage rather than the player amount.
                                    entityiterator.hurt(mobdamagetype, (float) mobdamage);
                                }
                                // knock outward from the entity and up
                                trackentity = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3((entity.getX()), 0, (entity.getZ())));
                                // Velocity is replaced, not added: a unit horizontal direction
                                // away from the caster plus 1.5 upward. A target at exactly the
                                // caster's x and z gets no horizontal part, since normalizing a
                                // zero vector yields zero.
                                entityiterator.setDeltaMovement(new Vec3(trackentity.normalize().x(), (VerticalLaunchFactor), trackentity.normalize().z()));
                            }
                        }
                    }
                }
                return;
            }
            // Outer ring at count 45 has 16 points 12 blocks out. Yaw steps 23 per point, from 23
            // to 368, so the last point lands at 8 degrees, 15 short of the first.
            if (entity.getPersistentData().getDouble("timer") == 45.0) {
                // outer ring of 16 explosions
                for (int index1 = 0; index1 < 16; index1++) {
                    yawrotatevariable = yawrotatevariable + 23;
                    vectorlaunch = new Vec3(20, 0, 0);
                    Vec3 ringoffsetlarge = Vec3.directionFromRotation(0, (float) yawrotatevariable).scale(12);
                    if (world instanceof ServerLevel _level) {
                        Entity entityToSpawn = new HelperSlamExplosionEntity((EntityType) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), _level);
                        entityToSpawn.moveTo((ringoffsetlarge.x()) + (entity.getX()), (entity.getY()), (ringoffsetlarge.z()) + (entity.getZ()), world.getRandom().nextFloat() * 360F, 0);
                        entityToSpawn.getPersistentData().putString("alliedteam", (alliedteam));
                        if (entityToSpawn instanceof Mob _mobToSpawn)
                            _mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                        world.addFreshEntity(entityToSpawn);
                    }
                    {
                        // Same 4.5 half-width scan per point. Neighbours here are about 4.8 apart,
                        // so scans overlap as in the inner ring.
                        final Vec3 _center2 = new Vec3((ringoffsetlarge.x()) + (entity.getX()), (entity.getY()), (ringoffsetlarge.z()) + (entity.getZ()));
                        for (Entity entityiterator : world.getEntitiesOfClass(Entity.class,
                                new AABB(_center2, _center2).inflate(9 / 2d), e -> true).stream()
                                .sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center2)))
                                .collect(Collectors.toList())) {
                            if (entity.isAlliedTo(entityiterator)) {
                                allied = true;
                            } else {
                                allied = false;
                            }
                            if ((entityiterator instanceof LivingEntity
                                    && !(entityiterator instanceof Player _plr && _plr.getAbilities().instabuild)
                                    && !((new Object() {
                                public boolean checkGamemode(Entity entity) {
                                    if (entity instanceof ServerPlayer _serverPlayer) {
                                        return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                                    } else if (entity.level().isClientSide() && entity instanceof Player _player) {
                                        return Minecraft.getInstance().getConnection()
                                                .getPlayerInfo(_player.getGameProfile().getId()) != null
                                                && Minecraft.getInstance().getConnection()
                                                .getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                                    }
                                    return false;
                                }
                            }).checkGamemode(entityiterator))
                                    && !(entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam))
                                    && !(allied))) {
                                // Players get the same drain, impending doom and damage rules as
                                // in the inner ring.
                                if (entityiterator instanceof Player) {
                                    if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                        entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                        if ((entityiterator instanceof LivingEntity livingEntity45 ? livingEntity45.getHealth() : -1) > 1) {
                                            if (entityiterator instanceof LivingEntity _entity)
                                                ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity46 ? livingEntity46.getHealth() : -1)
                                                        - (entityiterator instanceof LivingEntity livingEntity47 ? livingEntity47.getMaxHealth() : -1) * playermaxhploss, 1));
                                        }
                                    }
                                    if (!(entityiterator instanceof LivingEntity livingEntity49 && HolderCompat.hasEffect(livingEntity49, HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))
                                            && entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
                                        _entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 9, (int) impendingdoomstack, false, false));
                                    }
                                    entityiterator.hurt(pistoldamagetype, (float) pistoldamage);
                                } else {
                                    // Same three mob tiers and multipliers as the inner ring; a
                                    // mob above 300 max health with share 0.1 loses 5% of max.
                                    if ((entityiterator instanceof LivingEntity livingEntity58 ? livingEntity58.getHealth() : -1) > 1) {
                                        if ((entityiterator instanceof LivingEntity livingEntity59 ? livingEntity59.getMaxHealth() : -1) <= 300) {
                                            if ((entityiterator instanceof LivingEntity livingEntity60 ? livingEntity60.getMaxHealth() : -1) <= 100) {
                                                if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                    if (entityiterator instanceof LivingEntity _entity)
                                                        ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity61 ? livingEntity61.getHealth() : -1) -
                                                                (entityiterator instanceof LivingEntity livingEntity62 ? livingEntity62.getMaxHealth() : -1) * mobmaxhploss * 1.0, 1));
                                                }
                                            } else {
                                                if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                    if (entityiterator instanceof LivingEntity _entity)
                                                        ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity63 ? livingEntity63.getHealth() : -1) -
                                                                (entityiterator instanceof LivingEntity livingEntity64 ? livingEntity64.getMaxHealth() : -1) * mobmaxhploss * 0.66, 1));
                                                }
                                            }
                                        } else {
                                            if (entityiterator.getPersistentData().getBoolean("notmaxhpimmune")) {
                                                entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
                                                if (entityiterator instanceof LivingEntity _entity)
                                                    ColossusHealth.set(_entity, (float) Math.max((entityiterator instanceof LivingEntity livingEntity65 ? livingEntity65.getHealth() : -1)
                                                            - (entityiterator instanceof LivingEntity livingEntity66 ? livingEntity66.getMaxHealth() : -1) * mobmaxhploss * 0.5, 1));
                                            }
                                        }
                                    }
                                    entityiterator.hurt(mobdamagetype, (float) mobdamage);
                                }
                                // Same outward push and 1.5 lift as the inner ring, measured from
                                // the caster, not from the ring point.
                                trackentity2 = new Vec3(entityiterator.getX(), 0, entityiterator.getZ()).subtract(new Vec3((entity.getX()), 0, (entity.getZ())));
                                entityiterator.setDeltaMovement(new Vec3(trackentity2.normalize().x(), (VerticalLaunchFactor), trackentity2.normalize().z()));
                            }
                        }
                    }
                }
                return;
            }
            // Any count of 56 or more ends the move and resets the counter to 0. The cooldown is
            // 40 times defaultcooldown, so 1.5 gives 60. cooldownscaled goes back to
            // defaultcooldown itself.
            if (entity.getPersistentData().getDouble("timer") >= 56) {
                entity.getPersistentData().putDouble("timer", 0);
                // Clears the current move name and sets moveended, leaving the caster free for
                // whatever code reads these keys to choose a new move.
                entity.getPersistentData().putString("headhuntercurrentmove", "none");
                entity.getPersistentData().putDouble("movecooldown", 40 * entity.getPersistentData().getDouble("defaultcooldown"));
                entity.getPersistentData().putBoolean("moveended", true);
                entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
            }
        }
    }
}
