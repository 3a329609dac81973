// Stand-in for NeoForge's EventHooks, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobDespawnEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Where the host posts the game events on {@link NeoForge#EVENT_BUS}. */
public final class EventHooks {
    private EventHooks() {
    }

    public static SpawnGroupData finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData spawnData) {
        // No spawn-finalizing event is posted here, so listeners cannot change the spawn data or
        // stop it; the mob's own finalizeSpawn is called straight away.
        return mob.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }

    /** The listeners' say on whether the mob despawns now. */
    public static MobDespawnEvent.Result checkMobDespawn(Mob mob, ServerLevelAccessor level) {
        return NeoForge.EVENT_BUS.post(new MobDespawnEvent(mob, level)).getResult();
    }

    public static boolean canMobEffectBeApplied(LivingEntity entity, MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(entity, instance));
        return event.getResult() != MobEffectEvent.Applicable.Result.DO_NOT_APPLY;
    }

    public static void onMobEffectRemove(LivingEntity entity, MobEffectInstance instance) {
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(entity, instance.getEffect(), instance));
    }

    /** The damage after the listeners, or -1 when one of them cancelled it. */
    public static float onLivingIncomingDamage(LivingEntity entity, DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, source, amount));
        return event.isCanceled() ? -1 : event.getAmount();
    }

    public static float onLivingDamagePre(LivingEntity entity, DamageSource source, float amount) {
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, amount)).getNewDamage();
    }

    /** The target the mob gets after the listeners had their say. */
    public static LivingEntity onLivingChangeTarget(LivingEntity entity, LivingEntity newTarget) {
        // The stub event has no setter, so the original target always comes back, whereas NeoForge
        // listeners can replace it.
        return NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(entity, newTarget)).getNewAboutToBeSetTarget();
    }

    /** The damage multiplier of a player's hit: the event's one when it is a critical hit, else 1. */
    public static float fireCriticalHit(Player player, Entity target, boolean vanillaCritical, float multiplier) {
        CriticalHitEvent event = NeoForge.EVENT_BUS.post(new CriticalHitEvent(player, target, multiplier, vanillaCritical));
        // The stub event's fields are final, so this gives the caller's multiplier when
        // vanillaCritical is true and 1 otherwise: for example, true with 1.5 gives 1.5, and false
        // with 1.5 gives 1.
        return event.isCriticalHit() ? event.getDamageMultiplier() : 1;
    }

    /**
     * The level is ignored and true always comes back, so no listener can keep the entity out,
     * unlike NeoForge's cancellable join event.
     */
    public static boolean onEntityJoinLevel(Entity entity, Level level) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        return true;
    }

    public static void onEntityLeaveLevel(Entity entity, Level level) { NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity)); }

    /** False when a listener cancelled the entity's tick. */
    public static boolean fireEntityTickPre(Entity entity) { return !NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled(); }
    public static void fireEntityTickPost(Entity entity) { NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity)); }
    public static void firePlayerTickPre(Player player) { NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player)); }
    public static void firePlayerTickPost(Player player) { NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player)); }
    public static void fireServerTickPre(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(server)); }
    public static void fireServerTickPost(MinecraftServer server) { NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server)); }
    public static void firePlayerLoggedIn(Player player) { NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); }

    /**
     * These hooks post no event and give fixed answers: conversion and block breaking are always
     * allowed, the experience is returned unchanged, and the convert and detonate hooks do
     * nothing.
     */
    public static boolean canLivingConvert(LivingEntity entity, EntityType<?> outcome, Consumer<Integer> timer) { return true; }
    public static void onLivingConvert(LivingEntity entity, LivingEntity outcome) { }
    public static int getExperienceDrop(LivingEntity entity, Player attackingPlayer, int originalExperience) { return originalExperience; }
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) { return true; }
    public static void onExplosionDetonate(Level level, Explosion explosion, List<Entity> entities, double diameter) { }
}
