/*
 * Fires a silent pistol shot from a living shooter. It steps 25 sample points along the shooter's
 * look direction, puffs smoke at each one, and hits the nearby targets that pass its filters: not
 * on the shooter's team, not blocking, not in creative or spectator mode. Players take a flat
 * damage and non-players another, each scaled by multipliers kept in the shooter's persistent
 * data. A target carrying the one-shot "notmaxhpimmune" flag also loses a share of its max health
 * through ColossusHealth.set. The shot ends with a flash particle just ahead of the shooter's
 * eyes.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class SilentpistolshootProcedure {

    /**
     * Only living shooters can fire, because the damage sources below are built as mob attacks by
     * this LivingEntity.
     */
    public static void execute(LevelAccessor world, Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return;
        DamageSource pistoldamagetype = null;
        DamageSource mobdamagetype = null;
        String alliedteam = "";
        Vec3 particlevec = new Vec3(0, 0, 0);
        double pistoldamage = 0;
        double scaling = 0;
        double mobdamage = 0;
        double impendingdoomstack = 0;
        boolean allied = false;
        // Player damage is 8 times the stored multiplier, so a multiplier of 1.5 deals 12. A
        // missing key reads as 0 and gives 0 damage.
        pistoldamage = (double) 8 * (double) (double) entity.getPersistentData().getDouble("pistolscaleddamage");
        // Damage to non-players uses a base of 10, so the same 1.5 multiplier deals 15.
        mobdamage = (double) 10 * (double) (double) entity.getPersistentData().getDouble("mobpistolscaleddamage");
        // The result is used as the Impending Doom amplifier: 0 on "hard" and 1 on any other
        // difficulty string.
        if (Objects.equals((entity.getPersistentData().getString("headhunterdifficulty")), "hard")) {
            impendingdoomstack = 0;
        } else {
            impendingdoomstack = 1;
        }
        // Players and other mobs get the same kind of damage source, a mob attack credited to the
        // shooter.
        pistoldamagetype = entity.damageSources().mobAttack(living);
        mobdamagetype = entity.damageSources().mobAttack(living);
        // Targets whose "alliedteam" tag matches this string are skipped. That includes the
        // shooter itself, whose tag always equals its own.
        alliedteam = entity.getPersistentData().getString("alliedteam");
        // scaling grows by 2 on each pass, so the 25 sample points sit 2, 4, … 50 blocks along the
        // look vector. Each is measured from a point 2 blocks above the shooter's feet.
        for (int index0 = 0; index0 < 25; index0++) {
            scaling = scaling + 2;
            // Smoke is only sent from the server side, as 10 particles with a small spread at each
            // sample point.
            if (world instanceof ServerLevel _level)
                _level.sendParticles(ParticleTypes.SMOKE, (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).x(),
                        (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).y(),
                        (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).z(), 10, 0.05, 0.05, 0.05, 0.05);
            // The same sample point is stored again for the entity search, recomputed from the
            // rotation and position.
            particlevec = new Vec3((Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).x(),
                    (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).y(),
                    (Vec3.directionFromRotation(entity.getXRot(), entity.getYRot()).scale(scaling).add(new Vec3(entity.getX(), (entity.getY() + 2), entity.getZ()))).z());
            // A final copy is needed because the sort lambda below captures it.
            final Vec3 searchcenter = particlevec;
            // The box is a 5-block cube around the sample point, and targets are handled nearest
            // first. Sample points are 2 blocks apart, so the cubes overlap and one entity can be
            // caught and handled at several consecutive points.
            for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(searchcenter, searchcenter).inflate(2.5), e -> true).stream().sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(searchcenter))).toList()) {
                // Vanilla scoreboard alliance is checked separately from the mod's own team tag,
                // and both must fail for a hit.
                if (entity.isAlliedTo(entityiterator)) {
                    allied = true;
                } else {
                    allied = false;
                }
                if (entityiterator instanceof LivingEntity && !(((entityiterator)).getPersistentData().getString("alliedteam").equals(alliedteam)) && !(entityiterator instanceof LivingEntity _livEnt && _livEnt.isBlocking())
                        && !((entityiterator instanceof Player _plr ? _plr.getAbilities().instabuild : false)) && !new Object() {
                    // Spectator mode is read from the server game mode on a ServerPlayer. On the
                    // client it is read from the connection's player list instead.
                    public boolean checkGamemode(Entity _ent) {
                        if (_ent instanceof ServerPlayer _serverPlayer)
                            return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
                        else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
                            // The player info lookup can return null, and that case counts as not
                            // spectator.
                            PlayerInfo _pi = Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId());
                            return _pi != null && Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
                        }
                        return false;
                    }
                }.checkGamemode(entityiterator) && allied == false) {
                    // Player targets take the heavier max-health cut, 27.5% per unit, while
                    // non-players use the tiered rates further down.
                    if (entityiterator instanceof Player) {
                        // The flag is cleared before the health loss, so only the first hit after
                        // it is set takes the cut. Later sample points or shots deal flat damage
                        // only.
                        if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
                            entityiterator.getPersistentData().putBoolean("notmaxhpimmune", (false));
                            // Targets at 1 health or less skip the cut, since the result is
                            // floored at 1 anyway.
                            if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                    : -1) > 1)) {
                                if (entityiterator instanceof LivingEntity livingEntity) {
                                    // New health is health − maxHealth × 0.275 × pistolmaxhploss,
                                    // but never below 1. With max 20, health 18 and multiplier 1:
                                    // 18 − 5.5 = 12.5.
                                    ColossusHealth.set(
                                        livingEntity,
                                        (float) Math.max(
                                            (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                                : -1)
                                                    - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                                        : -1)
                                                            * 0.275)
                                                    * entity.getPersistentData().getDouble("pistolmaxhploss"),
                                            1.0));
                                }
                            }
                            // Impending Doom is skipped on "vanilla" difficulty, skipped when the
                            // target already has it, and only added server-side. It lasts 7 ticks
                            // with the amplifier chosen earlier, and it only applies on a flagged
                            // hit.
                            if (!(Objects.equals((entity.getPersistentData().getString("headhunterdifficulty")), "vanilla"))
                                    && !((entityiterator instanceof LivingEntity livingEntity
                                            ? HolderCompat.hasEffect(livingEntity,
                                                    HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value())
                                            : false))
                                    && entityiterator instanceof LivingEntity _entity
                                    && !_entity.level().isClientSide())
                                _entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 7, (int) impendingdoomstack, (false), (false)));
                        }
                        // Flat damage lands on every filtered player hit, whether or not the flag
                        // was set.
                        entityiterator.hurt(pistoldamagetype, (float) pistoldamage);
                    } else {
                        // Non-players lose max health at a rate that shrinks as their max health
                        // grows. Each tier still needs health above 1 and the one-shot flag.
                        if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                : -1) > 1)) {
                            // Max health up to 100 uses 4.5% per unit. With max 80, health 60 and
                            // multiplier 2: 60 − 80 × 0.045 × 2 = 52.8.
                            if (((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                    : -1) <= 100)) {
                                if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", (false));
                                    if (entityiterator instanceof LivingEntity livingEntity) {
                                        ColossusHealth.set(
                                            livingEntity,
                                            (float) Math.max(
                                                (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                                    : -1)
                                                        - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                                            : -1)
                                                                * 0.045)
                                                        * entity.getPersistentData().getDouble("mobpistolmaxhploss"),
                                                1.0));
                                    }
                                }
                            } else if ((((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                    : -1) > 100)
                                    && ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                            : -1) <= 300))) {
                                // Max health above 100 and up to 300 uses 3%. With max 200, health
                                // 150 and multiplier 1, health becomes 144.
                                if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", (false));
                                    if (entityiterator instanceof LivingEntity livingEntity) {
                                        ColossusHealth.set(
                                            livingEntity,
                                            (float) Math.max(
                                                (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                                    : -1)
                                                        - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                                            : -1)
                                                                * 0.03)
                                                        * entity.getPersistentData().getDouble("mobpistolmaxhploss"),
                                                1.0));
                                    }
                                }
                            } else {
                                // Max health above 300 uses 2.5%, so a 400-max target loses 10 per
                                // multiplier unit, floored at 1.
                                if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
                                    entityiterator.getPersistentData().putBoolean("notmaxhpimmune", (false));
                                    if (entityiterator instanceof LivingEntity livingEntity) {
                                        ColossusHealth.set(
                                            livingEntity,
                                            (float) Math.max(
                                                (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth()
                                                    : -1)
                                                        - ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth()
                                                            : -1)
                                                                * 0.025)
                                                        * entity.getPersistentData().getDouble("mobpistolmaxhploss"),
                                                1.0));
                                    }
                                }
                            }
                        }
                        // Flat mob damage applies to every filtered non-player, flagged or not.
                        entityiterator.hurt(mobdamagetype, (float) mobdamage);
                    }
                    {
                        // Knockback points from the shooter's feet to the target, as a unit vector
                        // times 1.2, and replaces the target's current velocity. A target at
                        // exactly the shooter's position normalizes to zero and is stopped.
                        final Vec3 _center = new Vec3(entityiterator.getX() - entity.getX(), entityiterator.getY() - entity.getY(), entityiterator.getZ() - entity.getZ()).normalize().scale(1.2);
                        entityiterator.setDeltaMovement(new Vec3(_center.x(), _center.y(), _center.z()));
                    }
                }
                // The shield sound is checked apart from the hit filters, so any blocking living
                // entity in range plays it, allies included. The server broadcasts it to nearby
                // players, and the client plays it locally.
                if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.isBlocking() : false) && world instanceof Level _level) {
                    if (!_level.isClientSide())
                        _level.playSound(null, BlockPos.containing(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ()),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:silentpistolbounceoffshieldsound")), SoundSource.NEUTRAL, 1, 1);
                    else
                        _level.playLocalSound(entityiterator.getX(), entityiterator.getY(), entityiterator.getZ(),
                                BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:silentpistolbounceoffshieldsound")), SoundSource.NEUTRAL, 1, 1, false);
                }
            }
        }
        // The flash uses the block coordinates where a half-block ray from the eyes ends or hits,
        // for x and z. Its y is 2 above the shooter's feet rather than the hit point.
        if (world instanceof ServerLevel _level)
            _level.sendParticles(ParticleTypes.FLASH, (entity.level()
                    .clip(Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
                    .getBlockPos()
                    .getX()),
                    (2 + entity.getY()),
                    (entity.level()
                            .clip(Adapters.clipContext(entity.getEyePosition(1f), (entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(0.5))), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
                            .getBlockPos()
                            .getZ()),
                    10, 0.02, 0.02, 0.02, 0.04);
    }
}
