/*
 * Runs a delayed counterattack on an entity carrying the hunters mark, timed by the mark's
 * remaining duration. On six exact durations it reads the damage total, hit count and attacker
 * UUID kept in the entity's persistent data and resolves a damage source. It then deals scaled
 * damage with sound, particles and an upward launch. The first strike, at 200 ticks left, counts
 * five debuffs and stores the count; the follow-ups 15, 25, 35, 45 and 55 ticks later read that
 * stored count to decide whether they fire. Nothing carries over between calls except persistent
 * data, and a strike happens only when a call lands on a tick whose remaining duration equals one
 * of these values.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HuntersMarkTickProProcedure
{
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity)
    {
        if (entity == null)
            return;
        DamageSource damagetype = null;
        Entity damagesourceentity = null;
        double numberofdebuffs = 0;
        double averagedamage = 0;
        double debuffdamagescaling = 0;
        double averagedamagescaling = 0;
        double averagedamagescalingfollowup = 0;
        double followuplaunchfactor = 0;
        double timeoftickproc = 0;
        double timeaveragedamagereceived = 0;
        // The counterattack fires when the mark has this many ticks left; follow-ups trigger at fixed offsets after it
        timeoftickproc = 200;
        // Lists the same six durations as the branches below, so a damage source is resolved on
        // every tick that can deal damage. On other ticks damagetype stays null and no hurt call
        // runs. A non-living or unmarked entity reads as duration 0 and matches none of them.
        if ((entity instanceof LivingEntity _livEnt52 && HolderCompat.hasEffect(_livEnt52, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt52, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc
                || (entity instanceof LivingEntity _livEnt55 && HolderCompat.hasEffect(_livEnt55, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt55, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 15
                || (entity instanceof LivingEntity _livEnt58 && HolderCompat.hasEffect(_livEnt58, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt58, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 25
                || (entity instanceof LivingEntity _livEnt61 && HolderCompat.hasEffect(_livEnt61, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt61, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 35
                || (entity instanceof LivingEntity _livEnt64 && HolderCompat.hasEffect(_livEnt64, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt64, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 45
                || (entity instanceof LivingEntity _livEnt67 && HolderCompat.hasEffect(_livEnt67, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt67, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 55) {
            // Average damage per recorded hit; the * 1 leaves it unchanged. Example: a total of 30
            // over 3 hits gives 10, and the total / 3 below also gives 10, so every strike scales
            // a base of 20.
            averagedamage = entity.getPersistentData().getDouble("totaldamagereceivedmark") / (entity.getPersistentData().getDouble("numberofhitsreceived") * 1);
            followuplaunchfactor = 0.3;
            timeaveragedamagereceived = entity.getPersistentData().getDouble("totaldamagereceivedmark") / 3;
            debuffdamagescaling = 0.35;
            averagedamagescaling = 0.9;
            averagedamagescalingfollowup = 0.5;
            // Looks up the attacker by its stored UUID only on a server level. On other worlds, or
            // when parsing or lookup throws, the source entity is null.
            damagesourceentity = world instanceof ServerLevel _servLevel ? new Object() {
        Entity apply(String _uuid) {
            Entity _ent = null;
            try {_ent = _servLevel.getEntity(PortFixes.fromString(_uuid));} catch (Exception e) {_ent = null;}
            return _ent;
        }
    }.apply(entity.getPersistentData().getString("damagesourceentity")) : null;
            if (!(null == damagesourceentity)) {
                // Damage is credited to the player only if the attacker is still alive and is a
                // Player. A dead attacker, a non-player attacker and an unresolved UUID all fall
                // back to generic damage.
                if (damagesourceentity.isAlive() && damagesourceentity instanceof Player _plrDmgType)
                    damagetype = entity.damageSources().playerAttack(_plrDmgType);
                else
                    damagetype = entity.damageSources().generic();
            } else {
                damagetype = entity.damageSources().generic();
            }
        }
        // A dead entity takes no strikes, even on a matching tick.
        if (entity.isAlive()) {
            // Main counterattack. With the 300-tick mark from the brand procedure, the remaining
            // duration reaches 200 after 100 ticks.
            if ((entity instanceof LivingEntity _livEnt113 && HolderCompat.hasEffect(_livEnt113, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt113, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc) {
                if (world instanceof Level _level) {
                    if (!_level.isClientSide()) {
                        // With a null player, the server plays the sound to everyone nearby; the
                        // client branch plays it only locally.
                        _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacksound")), SoundSource.PLAYERS, 2, 1);
                    } else {
                        _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattacksound")), SoundSource.PLAYERS, 2, 1, false);
                    }
                }
                // Counts five specific debuffs, giving 0 to 5; each one adds 35% to the strike's
                // damage through debuffdamagescaling.
                if (entity instanceof LivingEntity _livEnt126 && HolderCompat.hasEffect(_livEnt126, MobEffects.MOVEMENT_SLOWDOWN.value()))
                    numberofdebuffs += 1;
                if (entity instanceof LivingEntity _livEnt129 && HolderCompat.hasEffect(_livEnt129, MobEffects.WEAKNESS.value()))
                    numberofdebuffs += 1;
                if (entity instanceof LivingEntity _livEnt132 && HolderCompat.hasEffect(_livEnt132, MobEffects.WITHER.value()))
                    numberofdebuffs += 1;
                if (entity instanceof LivingEntity _livEnt135 && HolderCompat.hasEffect(_livEnt135, MobEffects.DIG_SLOWDOWN.value()))
                    numberofdebuffs += 1;
                if (entity instanceof LivingEntity _livEnt138 && HolderCompat.hasEffect(_livEnt138, MobEffects.POISON.value()))
                    numberofdebuffs += 1;
                // Saved in persistent data because locals reset on every call. The follow-up
                // branches run on later ticks and gate on this stored count.
                entity.getPersistentData().putDouble("number of debuffs", numberofdebuffs);
                // Slow falling for 20 * 0.5 = 10 ticks at amplifier 1 slows the entity's descent
                // after the launch below.
                if (entity instanceof LivingEntity _entity)
                    if (!_entity.level().isClientSide())
                        _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.SLOW_FALLING.value(), (int) (20 * 0.5), 1, false, false));
                // Damage is (average + total / 3) * 0.9 * (1 + 0.35 * debuffs). Example: a base of
                // 20 with two debuffs gives 20 * 0.9 * 1.7 = 30.6.
                entity.hurt(damagetype, (float) (((averagedamage + timeaveragedamagereceived) * averagedamagescaling) * (1 + numberofdebuffs * debuffdamagescaling)));
                // Replaces the whole velocity: horizontal motion is zeroed and the entity is sent
                // upward at 1 block per tick.
                entity.setDeltaMovement(new Vec3(0, 1, 0));
            } else if ((entity instanceof LivingEntity _livEnt153 && HolderCompat.hasEffect(_livEnt153, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt153, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 15) {
                // First follow-up, 15 ticks after the counterattack. It needs no stored debuffs,
                // unlike the later ones.
                if (world instanceof Level _level) {
                    if (!_level.isClientSide()) {
                        _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1);
                    } else {
                        _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1, false);
                    }
                }
                // 20 * 0.6 is cast to int, giving 12 ticks of slow falling.
                if (entity instanceof LivingEntity _entity)
                    if (!_entity.level().isClientSide())
                        _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.SLOW_FALLING.value(), (int) (20 * 0.6), 1, false, false));
                // Follow-ups use the 0.5 scale instead of 0.9, times a per-step factor: 1 here,
                // then 0.8, 0.7, 0.6 and 0.5 on the later follow-ups.
                entity.hurt(damagetype, (float) ((averagedamage + timeaveragedamagereceived) * averagedamagescalingfollowup * (1 + numberofdebuffs * debuffdamagescaling) * 1));
                // Sends ten sweep and five damage-indicator particles, spread 1 block on each
                // axis; they are sent only from a server level.
                if (world instanceof ServerLevel _level)
                    _level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 10, 1, 1, 1, 1);
                if (world instanceof ServerLevel _level)
                    _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, x, y, z, 5, 1, 1, 1, 1);
                // A smaller upward push of 0.3 for each follow-up; it also replaces the horizontal
                // velocity.
                entity.setDeltaMovement(new Vec3(0, followuplaunchfactor, 0));
            } else if ((entity instanceof LivingEntity _livEnt182 && HolderCompat.hasEffect(_livEnt182, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt182, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 25) {
                // Each later follow-up needs more stored debuffs: at least 1 here, then 2, 3 and
                // finally 5. Example: with 3 stored debuffs the strikes at 25, 35 and 45 ticks
                // fire, but the one at 55 does not.
                if (entity.getPersistentData().getDouble("number of debuffs") >= 1) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1);
                        } else {
                            _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1, false);
                        }
                    }
                    if (entity instanceof LivingEntity _entity)
                        if (!_entity.level().isClientSide())
                            _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.SLOW_FALLING.value(), (int) (20 * 0.6), 1, false, false));
                    entity.hurt(damagetype, (float) ((averagedamage + timeaveragedamagereceived) * averagedamagescalingfollowup * (1 + numberofdebuffs * debuffdamagescaling) * 0.8));
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 10, 1, 1, 1, 1);
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, x, y, z, 5, 1, 1, 1, 1);
                    entity.setDeltaMovement(new Vec3(0, followuplaunchfactor, 0));
                }
            } else if ((entity instanceof LivingEntity _livEnt215 && HolderCompat.hasEffect(_livEnt215, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt215, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 35) {
                // Third follow-up, 35 ticks after the counterattack, with a per-step factor of
                // 0.7.
                if (entity.getPersistentData().getDouble("number of debuffs") >= 2) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1);
                        } else {
                            _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1, false);
                        }
                    }
                    if (entity instanceof LivingEntity _entity)
                        if (!_entity.level().isClientSide())
                            _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.SLOW_FALLING.value(), (int) (20 * 0.6), 1, false, false));
                    entity.hurt(damagetype, (float) ((averagedamage + timeaveragedamagereceived) * averagedamagescalingfollowup * (1 + numberofdebuffs * debuffdamagescaling) * 0.7));
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 10, 1, 1, 1, 1);
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, x, y, z, 5, 1, 1, 1, 1);
                    entity.setDeltaMovement(new Vec3(0, followuplaunchfactor, 0));
                }
            } else if ((entity instanceof LivingEntity _livEnt248 && HolderCompat.hasEffect(_livEnt248, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt248, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 45) {
                // Fourth follow-up, 45 ticks after the counterattack, with a per-step factor of
                // 0.6.
                if (entity.getPersistentData().getDouble("number of debuffs") >= 3) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1);
                        } else {
                            _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1, false);
                        }
                    }
                    if (entity instanceof LivingEntity _entity)
                        if (!_entity.level().isClientSide())
                            _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.SLOW_FALLING.value(), (int) (20 * 0.6), 1, false, false));
                    entity.hurt(damagetype, (float) ((averagedamage + timeaveragedamagereceived) * averagedamagescalingfollowup * (1 + numberofdebuffs * debuffdamagescaling) * 0.6));
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 10, 1, 1, 1, 1);
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, x, y, z, 5, 1, 1, 1, 1);
                    entity.setDeltaMovement(new Vec3(0, followuplaunchfactor, 0));
                }
            } else if ((entity instanceof LivingEntity _livEnt281 && HolderCompat.hasEffect(_livEnt281, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt281, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) == timeoftickproc - 55) {
                // Final follow-up, 55 ticks after the counterattack, needs all five debuffs.
                // Unlike the other strikes, it adds no slow falling before the launch.
                if (entity.getPersistentData().getDouble("number of debuffs") >= 5) {
                    if (world instanceof Level _level) {
                        if (!_level.isClientSide()) {
                            _level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1);
                        } else {
                            _level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:counterattackfollowupsound")), SoundSource.PLAYERS, 2, 1, false);
                        }
                    }
                    entity.hurt(damagetype, (float) ((averagedamage + timeaveragedamagereceived) * averagedamagescalingfollowup * (1 + numberofdebuffs * debuffdamagescaling) * 0.5));
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.SWEEP_ATTACK, x, y, z, 10, 1, 1, 1, 1);
                    if (world instanceof ServerLevel _level)
                        _level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, x, y, z, 5, 1, 1, 1, 1);
                    entity.setDeltaMovement(new Vec3(0, followuplaunchfactor, 0));
                }
            }
        }
    }
}
