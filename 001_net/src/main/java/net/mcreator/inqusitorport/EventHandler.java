/*
 * Gives mobs from the inquisitor family their combat behaviour by reacting to two NeoForge game
 * events, with no state of its own beyond the effects it puts on entities. When a living entity is
 * about to take damage, the attacker's type decides what happens: the victim gets debuffs and an
 * inquisitor attacker may heal itself, or a charger attacker holding both speed and strength is
 * stripped and penalised. When a mob picks a new non-null target, independent low-probability
 * rolls start delayed actions through queueServerWork: spawning reinforcements, lightning, mod
 * effects, or a 30-tick wind-up that buffs the mob. The speed and strength pair that execute7
 * grants is the same pair that execute67 checks for and removes.
 */
package net.mcreator.inqusitorport;

import dev.selvolia.generated.inqusitorport.compat.HolderCompat;

import javax.annotation.Nullable;

import net.mcreator.inqusitorport.entity.ChampionEntity;
import net.mcreator.inqusitorport.entity.ChargerEntity;
import net.mcreator.inqusitorport.entity.InquisitorElctrocutorEntity;
import net.mcreator.inqusitorport.entity.InquisitorEntity;
import net.mcreator.inqusitorport.entity.InquisitorHallucinatorEntity;
import net.mcreator.inqusitorport.entity.InquisitorStormcallerEntity;
import net.mcreator.inqusitorport.entity.InquisitorTeleporterEntity;
import net.mcreator.inqusitorport.entity.InquisitorTrumpeteerEntity;
import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.mcreator.inqusitorport.init.inqusitorportportModMobEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Bus.FORGE registers these static methods on the game event bus, so they run for every matching
 * event in any loaded level, on client and server sides alike; each spawn or particle branch below
 * guards on ServerLevel.
 */
@EventBusSubscriber(modid = "inqusitorport", bus = EventBusSubscriber.Bus.FORGE)
public class EventHandler {
	@SubscribeEvent
	public static void onEntityAttacked(LivingIncomingDamageEvent event) {
		// Environmental damage has no attacking entity, so getSource().getEntity() can be null.
		// That value is passed on as is, and each helper returns early on a null sourceentity.
		if (event != null && event.getEntity() != null) {
			// Both helpers get the same arguments and roll or check on their own. execute1 only
			// acts on inquisitor attackers and execute67 only on charger attackers, so a single
			// hit never triggers both.
			execute1(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
			execute67(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(), event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
		}
	}

	private static void execute1(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// Only the InquisitorEntity class matched by instanceof triggers this, so subclasses of
		// it, if any exist, would also qualify.
		if (sourceentity instanceof InquisitorEntity) {
			if (entity instanceof LivingEntity _entity)
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 100, 0));
			if (entity instanceof LivingEntity _entity)
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DIG_SLOWDOWN.value(), 60, 2));
			if (entity instanceof LivingEntity _entity)
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.WEAKNESS.value(), 60, 3));
			// Math.random() returns values in [0, 1), so "<= 0.5" succeeds about half the time.
			// This roll is independent of the 0.75 roll below, so both can succeed on the same
			// hit.
			if (Math.random() <= 0.5) {
				if (entity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) inqusitorportportModMobEffects.BLEEDING.value(), 300, 0));
			}
			// HEAL is an instant effect, so a duration of 1 tick is enough; amplifier 2 applies it
			// at level III. The regeneration III that follows lasts 600 ticks, which is 30 seconds
			// at 20 ticks per second.
			if (Math.random() <= 0.75) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.HEAL.value(), 1, 2));
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.REGENERATION.value(), 600, 2));
			}
		}
	}

	/**
	 * Fires whenever a living entity's attack target is about to change. All four helpers run in a
	 * fixed order, but each makes its own random rolls and type checks, so several outcomes can
	 * fire from a single change.
	 */
	@SubscribeEvent
	public static void onEntitySetsAttackTarget(LivingChangeTargetEvent event) {
		// This is null when a mob is dropping its target rather than choosing one, and that case
		// is skipped entirely.
		LivingEntity target = event.getNewAboutToBeSetTarget();
		if (target != null) {
			LivingEntity source = event.getEntity();
			// The coordinates passed in are the targeting mob's position at this moment. Every
			// queued lambda below captures these values, so delayed spawns and particles land
			// where the mob stood when it chose the target, not where it is when the work runs.
			execute(event, source.level(), source.getX(), source.getY(), source.getZ(), target, source);
			// Note the argument order: target is passed into the parameter named sourceentity. The
			// type checks inside execute2, and any effects it applies, are therefore about the
			// entity being targeted.
			execute2(event, source.level(), source.getX(), source.getY(), source.getZ(), target, source);
			// Same argument order as execute2: the target fills sourceentity, so execute7's
			// charger check and buffs apply to the targeted entity.
			execute7(event, source.level(), source.getX(), source.getY(), source.getZ(), target, source);
			// Here target becomes entity and source becomes sourceentity, so execute4 checks the
			// mob doing the targeting.
			execute4(event, target, source);
		}
	}

	/**
	 * Called with entity as the new target and sourceentity as the inquisitor choosing it. Six
	 * independent branches each fire with chance 0.0005, about 1 in 2000 per target change. Most
	 * of them first hold the inquisitor with slowness XI for 20 ticks, then run their action after
	 * a delay of 20.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if (sourceentity instanceof InquisitorEntity) {
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				// The five blocks inside this lambda are identical, so all five electrocutors
				// appear at the same point, 3.5 blocks above the captured position. The instanceof
				// ServerLevel guard keeps spawning off the client side.
				inqusitorportportMod.queueServerWork(20, () -> {
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorElctrocutorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), level);
						entityToSpawn.moveTo(x, (y + 3.5), z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						// finalizeSpawn runs before addFreshEntity so that the mob's spawn-time
						// setup, using the local difficulty at its block position, is done before
						// it joins the world. SpawnGroupData is passed as null, so no group data
						// is shared among the five spawns.
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorElctrocutorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), level);
						entityToSpawn.moveTo(x, (y + 3.5), z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorElctrocutorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), level);
						entityToSpawn.moveTo(x, (y + 3.5), z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorElctrocutorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), level);
						entityToSpawn.moveTo(x, (y + 3.5), z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorElctrocutorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), level);
						entityToSpawn.moveTo(x, (y + 3.5), z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
			// The next three branches put a mod effect on the target, not on the inquisitor, after
			// the 20-tick delay. The target is re-checked as a LivingEntity inside each lambda.
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (entity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) inqusitorportportModMobEffects.FANG_RUN.value(), 120, 0));
				});
			}
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					// 4800 ticks is four minutes at 20 ticks per second, by far the longest
					// duration set in this class.
					if (entity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) inqusitorportportModMobEffects.INQUISITORS_RULE.value(), 4800, 0));
				});
			}
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (entity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) inqusitorportportModMobEffects.THUNDER_STRIKE.value(), 10, 0));
				});
			}
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (world instanceof ServerLevel level) {
						// The bolt is placed at the inquisitor's captured position, not at the
						// target. LightningBolt is not a Mob, so the finalizeSpawn branch below
						// never runs for it.
						Entity entityToSpawn = new LightningBolt(EntityType.LIGHTNING_BOLT, level);
						entityToSpawn.moveTo(x, y, z, 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
			// Charge-up sequence: particles now and at each of three chained 10-tick steps, four
			// bursts in all. Each burst is 5 particles spread 1, 3 and 1 blocks on x, y and z. The
			// 30-tick slowness matches the 10+10+10 delay, so the inquisitor stays held until the
			// buffs arrive.
			if (Math.random() <= 0.0005) {
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 30, 10));
				// Each nested queueServerWork is registered only when its parent runs, so the
				// delays add up rather than overlap: 10, then 20, then 30 ticks after the roll.
				inqusitorportportMod.queueServerWork(10, () -> {
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
					inqusitorportportMod.queueServerWork(10, () -> {
						if (world instanceof ServerLevel _level)
							_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
						inqusitorportportMod.queueServerWork(10, () -> {
							if (world instanceof ServerLevel _level)
								_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
							// After the 30-tick wind-up the inquisitor gets speed III, strength
							// II, resistance II and regeneration II, each lasting 120 ticks (6
							// seconds).
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 120, 2));
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_BOOST.value(), 120, 1));
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_RESISTANCE.value(), 120, 1));
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.REGENERATION.value(), 120, 1));
						});
					});
				});
			}
		}
	}

	/**
	 * Because the caller passes the new target as sourceentity, these rolls happen when the entity
	 * being targeted is an inquisitor, and the slowness, speed and spawns are centred on it. The
	 * x, y, z values are still the targeting mob's position, so summons appear there. The source
	 * parameter is not read.
	 */
	private static void execute2(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity sourceentity, LivingEntity source) {
		if (sourceentity == null)
			return;
		if (sourceentity instanceof InquisitorEntity) {
			// About 1 in 2000: two champions and two chargers are placed at the four diagonal
			// offsets (±1, ±1) around the captured position, one per corner, so none of them start
			// overlapping.
			if (Math.random() <= 0.0005) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (sourceentity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 100, 0));
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new ChampionEntity((EntityType) inqusitorportportModEntities.CHAMPION.value(), level);
						// Each spawn changes x and z by one, so the units surround the point
						// diagonally. Y is unchanged, which puts them at the captured height.
						entityToSpawn.moveTo((x - 1), y, (z - 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new ChampionEntity((EntityType) inqusitorportportModEntities.CHAMPION.value(), level);
						entityToSpawn.moveTo((x + 1), y, (z + 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new ChargerEntity((EntityType) inqusitorportportModEntities.CHARGER.value(), level);
						entityToSpawn.moveTo((x + 1), y, (z - 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new ChargerEntity((EntityType) inqusitorportportModEntities.CHARGER.value(), level);
						entityToSpawn.moveTo((x - 1), y, (z + 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
			if (Math.random() <= 0.0003) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (sourceentity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 100, 0));
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorTrumpeteerEntity((EntityType) inqusitorportportModEntities.INQUISITOR_TRUMPETEER.value(), level);
						entityToSpawn.moveTo((x + 1), y, (z - 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorTeleporterEntity((EntityType) inqusitorportportModEntities.INQUISITOR_TELEPORTER.value(), level);
						entityToSpawn.moveTo((x - 1), y, (z + 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
			// About 1 in 5000: two stormcallers on opposite diagonals. The rolls here are
			// independent, so several summon groups can appear on the same target change.
			if (Math.random() <= 0.0002) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (sourceentity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 100, 0));
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorStormcallerEntity((EntityType) inqusitorportportModEntities.STORMCALLER.value(), level);
						entityToSpawn.moveTo((x + 1), y, (z - 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorStormcallerEntity((EntityType) inqusitorportportModEntities.STORMCALLER.value(), level);
						entityToSpawn.moveTo((x - 1), y, (z + 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
			// About 1 in 5000: a trumpeteer plus a hallucinator, using the same two diagonal
			// corners as the earlier pairs.
			if (Math.random() <= 0.0002) {
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 20, 10));
				inqusitorportportMod.queueServerWork(20, () -> {
					if (sourceentity instanceof LivingEntity _entity)
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 100, 0));
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorTrumpeteerEntity((EntityType) inqusitorportportModEntities.INQUISITOR_TRUMPETEER.value(), level);
						entityToSpawn.moveTo((x + 1), y, (z - 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
					if (world instanceof ServerLevel level) {
						Entity entityToSpawn = new InquisitorHallucinatorEntity((EntityType) inqusitorportportModEntities.INQUISITOR_HALLUCINATOR.value(), level);
						entityToSpawn.moveTo((x - 1), y, (z + 1), 0, 0);
						entityToSpawn.setYBodyRot(0);
						entityToSpawn.setYHeadRot(0);
						entityToSpawn.setDeltaMovement(0, 0, 0);
						if (entityToSpawn instanceof Mob _mobToSpawn)
							_mobToSpawn.finalizeSpawn(level,
									world.getCurrentDifficultyAt(_mobToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED,
									((SpawnGroupData) null));
						world.addFreshEntity(entityToSpawn);
					}
				});
			}
		}
	}

	/**
	 * Here sourceentity is the mob choosing the target. A hallucinator gives itself glowing for 60
	 * ticks (3 seconds) every time it picks a non-null target, with no random roll.
	 */
	private static void execute4(@Nullable Event event, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if (sourceentity instanceof InquisitorHallucinatorEntity) {
			if (sourceentity instanceof LivingEntity _entity)
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.GLOWING.value(), 60, 0));
		}
	}

	/**
	 * Runs on incoming damage with sourceentity as the attacker. A charger attacker is only
	 * penalised when it holds both speed and strength at once, the pair execute7 grants.
	 */
	private static void execute67(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		if(sourceentity instanceof ChargerEntity) {
            // The ternary yields false for non-living attackers, so the nested check
            // short-circuits to nothing. Both effects must be present; either one alone leaves the
            // charger untouched.
            if (sourceentity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) MobEffects.MOVEMENT_SPEED.value()) : false) {
                if (sourceentity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) MobEffects.DAMAGE_BOOST.value()) : false) {
                    // Slowness and weakness at amplifier 20 (level XXI) last 160 ticks (8 seconds)
                    // and effectively halt the charger after its charged hit.
                    if (sourceentity instanceof LivingEntity _entity)
                        _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 160, 20));
                    if (sourceentity instanceof LivingEntity _entity)
                        _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.WEAKNESS.value(), 160, 20));
                    if (sourceentity instanceof LivingEntity _entity)
                        _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.WEAKNESS.value(), 80, 0));
                    // Removing strength and speed after the hit means the next damage event from
                    // this charger fails the check above, so the penalty fires once per wind-up.
                    if (sourceentity instanceof LivingEntity _livingEntity0)
                        HolderCompat.removeEffect(_livingEntity0, (MobEffect) MobEffects.DAMAGE_BOOST.value());
                    if (sourceentity instanceof LivingEntity _livingEntity1)
                        HolderCompat.removeEffect(_livingEntity1, (MobEffect) MobEffects.MOVEMENT_SPEED.value());
                }
            }
        }
	}


	/**
	 * Receives the new target as sourceentity, so the roll fires when the entity being targeted is
	 * a charger. Particles appear at the targeting mob's captured position, while the slowness,
	 * buffs and removals go to the targeted charger. The source parameter is not read.
	 */
	private static void execute7(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity sourceentity, LivingEntity source) {
		if (sourceentity == null)
			return;
		if (sourceentity instanceof ChargerEntity) {
			// About 1 in 333 per target change, several times likelier than any inquisitor roll in
			// this class.
			if (Math.random() <= 0.003) {
				if (world instanceof ServerLevel _level)
					_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
				// Slowness XI for 30 ticks covers the three chained 10-tick steps, so the charger
				// is held until the final step lifts it.
				if (sourceentity instanceof LivingEntity _entity)
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 30, 10));
				inqusitorportportMod.queueServerWork(10, () -> {
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
					inqusitorportportMod.queueServerWork(10, () -> {
						if (world instanceof ServerLevel _level)
							_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
						inqusitorportportMod.queueServerWork(10, () -> {
							if (world instanceof ServerLevel _level)
								_level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 5, 1, 3, 1, 1);
							// Speed III and strength II last 80 ticks (4 seconds). If the charger
							// lands a hit while holding both, execute67 applies its penalty and
							// strips them.
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SPEED.value(), 80, 2));
							if (sourceentity instanceof LivingEntity _entity)
								_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_BOOST.value(), 80, 1));
							// Removing slowness and weakness clears both the 30-tick hold above
							// and any leftover debuff from an earlier execute67 penalty, so the
							// charge can start at once.
							if (sourceentity instanceof LivingEntity _livingEntity0)
								HolderCompat.removeEffect(_livingEntity0, (MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value());
							if (sourceentity instanceof LivingEntity _livingEntity1)
								HolderCompat.removeEffect(_livingEntity1, (MobEffect) MobEffects.WEAKNESS.value());
						});
					});
				});
			}
		}
	}
}
