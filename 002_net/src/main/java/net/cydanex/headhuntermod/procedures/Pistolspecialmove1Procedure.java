/*
 * Runs one tick of a timed special attack for the entity, using an integer "timer" in its
 * persistent data that is raised by one per call. Different timer values do different things. Tick
 * 1 starts the animation and applies slowness and rotation lock. Ticks 25, 34 and 41 each spawn
 * one helper entity behind the caster, passing on its target and settings. From tick 35 to 65
 * flame rings mark where the blast will land. Tick 83 sets off explosions on twelve rings,
 * damaging and launching every hostile living entity caught in them. Tick 102 or later resets the
 * move and starts its cooldown.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.Helperpistolspecialmove1Entity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class Pistolspecialmove1Procedure {
	/**
	 * Must be called once per tick for the duration of the move, because every phase is keyed to
	 * the exact tick count stored under "timer"; skipping calls can skip a phase that tests for
	 * equality.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// With no caster there is no persistent data to read or advance, so nothing happens.
		if (entity == null)
			return;
		new Vec3(0, 0, 0);
		DamageSource pistoldamagetype = null;
		DamageSource mobdamagetype = null;
		double scaling = 0;
		double finisherblastsize = 0;
		double explosionpower = 0;
		double upwardslaunchfactor = 0;
		double sidewayslaunchfactor = 0;
		double pistoldamage = 0;
		double mobdamage = 0;
		double maxhpbelow100 = 0;
		double maxhp100to300 = 0;
		double maxhpabove300 = 0;
		double maxhpplayer = 0;
		double numberexplosionparticles = 0;
		double numbersmokeparticles = 0;
		double numberflameindicatorparticles = 0;
		double impendingdoomvalue = 0;
		double counter = 0;
		double xlocation = 0;
		double zlocation = 0;
		boolean allied = false;
		String alliedteam = "";
		String teamallied = "";
		// Width of the cube searched around each blast point; half of it, 3.5 blocks, is added on
		// every side of the point.
		finisherblastsize = 7;
		pistoldamagetype = entity.damageSources().explosion(entity, entity);
		// Player damage is a multiple of a value stored on the caster; if the key is absent it
		// reads as 0, so the damage is 0. Example: a stored 1.5 gives 15 damage.
		pistoldamage = 10 * (entity.getPersistentData().getDouble("slamaftershockscaleddamage"));
		mobdamagetype = entity.damageSources().explosion(entity, entity);
		mobdamage = 12 * (entity.getPersistentData().getDouble("mobslamaftershockscaleddamage"));
		upwardslaunchfactor = 1;
		sidewayslaunchfactor = 0.5;
		// Mobs lose a share of max health chosen by their max-health tier: 10%, 6.5% or 5% of the
		// stored factor. With a factor of 1 these are 0.10, 0.065 and 0.05.
		maxhpbelow100 = 0.10 * (entity.getPersistentData().getDouble("mobslamaftershockmaxhploss"));
		maxhp100to300 = 0.065 * (entity.getPersistentData().getDouble("mobslamaftershockmaxhploss"));
		maxhpabove300 = 0.05 * (entity.getPersistentData().getDouble("mobslamaftershockmaxhploss"));
		// Players lose a much larger share than mobs: 0.60 times the stored factor, so a factor of
		// 1 takes 60% of max health.
		maxhpplayer = 0.60 * (entity.getPersistentData().getDouble("slamaftershockmaxhploss"));
		numberexplosionparticles = 4;
		numbersmokeparticles = 4;
		numberflameindicatorparticles = 3;
		// Read once here and written onto each helper. At the blast it also excludes any entity
		// whose own "alliedteam" string matches it.
		alliedteam = entity.getPersistentData().getString("alliedteam");
		// The increment comes before every check below, so the first call of a new move sees timer
		// 1 and the phase at tick 1 fires.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		// The strict bounds limit the warning display to ticks 31 through 69.
		if (entity.getPersistentData().getDouble("timer") > 30 && entity.getPersistentData().getDouble("timer") < 70) {
			// Combined with the window, this fires at ticks 35, 40, 45, 50, 55, 60 and 65, which
			// gives seven flame bursts.
			if (entity.getPersistentData().getDouble("timer") % 5 == 0) {
				// Twelve steps of 4 give radii 4, 8, …, 48. These are the same points the blast at
				// tick 83 hits, so the flames show where it will land.
				for (int index0 = 0; index0 < (int) (12); index0++) {
					scaling += 4;
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() + scaling), (entity.getY()), entity.getZ(), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() - scaling), (entity.getY()), entity.getZ(), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, entity.getX(), (entity.getY()), (entity.getZ() + scaling), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, entity.getX(), (entity.getY()), (entity.getZ() - scaling), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					// Dividing by √2 on both axes puts each diagonal point at the same
					// straight-line distance as the axis points. At radius 4 each offset is about
					// 2.83.
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() + (scaling / Math.pow(2, 0.5))), (entity.getY()),
								(entity.getZ() + (scaling / Math.pow(2, 0.5))), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() - (scaling / Math.pow(2, 0.5))), (entity.getY()),
								(entity.getZ() + (scaling / Math.pow(2, 0.5))), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() + (scaling / Math.pow(2, 0.5))), (entity.getY()),
								(entity.getZ() - (scaling / Math.pow(2, 0.5))), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.FLAME, (entity.getX() - (scaling / Math.pow(2, 0.5))), (entity.getY()),
								(entity.getZ() - (scaling / Math.pow(2, 0.5))), (int) numberflameindicatorparticles, 0.5, 0.5, 0.5, 0.1);
				}
			}
		}
		// Set on every tick so the move's animation stays selected for as long as the procedure
		// runs.
		if (entity instanceof HeadHunterEntity) {
			((HeadHunterEntity) entity).setAnimation("animation.model.pistolspecialmove1");
		}
		// The ticks tested in this chain are all different, so at most one of these branches runs
		// per tick.
		if (entity.getPersistentData().getDouble("timer") == 1) {
			if (entity instanceof HeadHunterEntity) {
				((HeadHunterEntity) entity).overrideAnimation("animation.model.pistolspecialmove1");
			}
			// Amplifier 5 for 100 ticks keeps the caster slowed through almost the whole move,
			// which ends at tick 102.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 100, 5, false, false));
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 100, 1, false, false));
		} else if (entity.getPersistentData().getDouble("timer") == 80) {
			// Applied at tick 80, so the position lock lasts until tick 90 and covers the
			// explosion at tick 83.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.POSITIONLOCK.value(), 10, 1, false, false));
			// Vanilla Resistance already cancels all damage at amplifier 4, so amplifier 10 for 10
			// ticks makes the caster immune around its own blast.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.DAMAGE_RESISTANCE.value(), 10, 10, false, false));
		} else if (entity.getPersistentData().getDouble("timer") == 28) {
			// On the server, playSound with a null player sends the sound to every nearby client.
			// The client branch only plays it locally.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:pistolspecialmove1sound")), SoundSource.NEUTRAL,
							4, 1);
				} else {
					// Runs only when a client-side level reaches this code; it is heard by that
					// client alone.
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:pistolspecialmove1sound")), SoundSource.NEUTRAL, 4,
							1, false);
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") == 25) {
			// The team name is fetched fresh on each spawn tick so the helper joins whatever team
			// the caster is on at that moment.
			if (entity.getTeam() != null) {
				teamallied = ((Team) entity.getTeam()).getName();
			}
			if (world instanceof ServerLevel _level) {
				// Only a server level can spawn entities, so on the client this whole phase does
				// nothing.
				Entity entityToSpawn = new Helperpistolspecialmove1Entity((EntityType) HeadhunterModModEntities.HELPERPISTOLSPECIALMOVE_1.value(), _level);
				// Each coordinate is 2·caster − (block hit by a 2-block ray from the eyes), which
				// reflects the looked-at point through the caster and puts the helper behind it.
				// Example: caster at x 10.5 looking along +x hits block x 12, so the offset is 1.5
				// and the helper goes to x 9.0, two blocks up, facing a random yaw. A nearer block
				// shortens the offset.
				entityToSpawn.moveTo((entity.getX() - ((entity.level()
						.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)),
								ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
						.getBlockPos().getX() - entity.getX()))),
						(entity.getY() + 2), (entity.getZ() - ((entity.level()
								.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)),
										ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
								.getBlockPos().getZ() - entity.getZ()))),
						world.getRandom().nextFloat() * 360F, 0);
				// Damage and max-health keys are copied only while the caster has a target;
				// without one the helper reads them as 0. The target itself is passed on when it
				// is a living entity, so a player target is handed over too.
				if ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) != null) {
					// Only living entities can be set as a mob's target. Any other kind of target
					// still lets the keys below be copied, but leaves the helper with no target.
					if (entityToSpawn instanceof Mob _mobToSpawn && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity _ent)
						_mobToSpawn.setTarget(_ent);
					entityToSpawn.getPersistentData().putDouble("mobpistolmaxhploss", entity.getPersistentData().getDouble("mobpistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolmaxhploss", entity.getPersistentData().getDouble("pistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("mobpistolscaleddamage", entity.getPersistentData().getDouble("mobpistolscaleddamage"));
				}
				// Unlike the damage keys, these two strings are copied whether or not the caster
				// has a target.
				entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
				entityToSpawn.getPersistentData().putString("headhunterdifficulty", entity.getPersistentData().getString("headhunterdifficulty"));
				// Runs "team join" as the helper at permission level 4. With no member argument,
				// the command source, which is the helper itself, joins the caster's team. It runs
				// only when a team name was read above.
				if (!teamallied.equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),
										entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
				}
				// Finalizing before adding lets the mob set up its spawn state from the local
				// difficulty while it is not yet in the world.
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				// The helper enters the world only after its position, data and team are set, so
				// it never exists there half configured.
				world.addFreshEntity(entityToSpawn);
			}
		} else if (entity.getPersistentData().getDouble("timer") == 34) {
			if (entity.getTeam() != null) {
				teamallied = ((Team) entity.getTeam()).getName();
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new Helperpistolspecialmove1Entity((EntityType) HeadhunterModModEntities.HELPERPISTOLSPECIALMOVE_1.value(), _level);
				// Second helper: same reflection as the first, but with a 1.5-block ray and six
				// blocks above the caster.
				entityToSpawn.moveTo((entity.getX() - ((entity.level()
						.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1.5)),
								ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
						.getBlockPos().getX() - entity.getX()))),
						(entity.getY() + 6), (entity.getZ() - ((entity.level()
								.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1.5)),
										ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
								.getBlockPos().getZ() - entity.getZ()))),
						world.getRandom().nextFloat() * 360F, 0);
				if ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) != null) {
					if (entityToSpawn instanceof Mob _mobToSpawn && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity _ent)
						_mobToSpawn.setTarget(_ent);
					entityToSpawn.getPersistentData().putDouble("mobpistolmaxhploss", entity.getPersistentData().getDouble("mobpistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolmaxhploss", entity.getPersistentData().getDouble("pistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("mobpistolscaleddamage", entity.getPersistentData().getDouble("mobpistolscaleddamage"));
				}
				entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
				entityToSpawn.getPersistentData().putString("headhunterdifficulty", entity.getPersistentData().getString("headhunterdifficulty"));
				if (!teamallied.equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),
										entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
				}
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
		} else if (entity.getPersistentData().getDouble("timer") == 41) {
			if (entity.getTeam() != null) {
				teamallied = ((Team) entity.getTeam()).getName();
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new Helperpistolspecialmove1Entity((EntityType) HeadhunterModModEntities.HELPERPISTOLSPECIALMOVE_1.value(), _level);
				// Third helper: a 1-block ray and 7.5 blocks up, so the three helpers sit
				// progressively higher and closer behind the caster.
				entityToSpawn.moveTo((entity.getX() - ((entity.level()
						.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
								ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
						.getBlockPos().getX() - entity.getX()))),
						(entity.getY() + 7.5), (entity.getZ() - ((entity.level()
								.clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(1)),
										ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))
								.getBlockPos().getZ() - entity.getZ()))),
						world.getRandom().nextFloat() * 360F, 0);
				if ((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) != null) {
					if (entityToSpawn instanceof Mob _mobToSpawn && (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) instanceof LivingEntity _ent)
						_mobToSpawn.setTarget(_ent);
					entityToSpawn.getPersistentData().putDouble("mobpistolmaxhploss", entity.getPersistentData().getDouble("mobpistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolmaxhploss", entity.getPersistentData().getDouble("pistolmaxhploss"));
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", entity.getPersistentData().getDouble("pistolscaleddamage"));
					entityToSpawn.getPersistentData().putDouble("mobpistolscaleddamage", entity.getPersistentData().getDouble("mobpistolscaleddamage"));
				}
				entityToSpawn.getPersistentData().putString("alliedteam", alliedteam);
				entityToSpawn.getPersistentData().putString("headhunterdifficulty", entity.getPersistentData().getString("headhunterdifficulty"));
				if (!teamallied.equals("")) {
					if (!entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(),
										entityToSpawn.level() instanceof ServerLevel _sl ? _sl : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
				}
				if (entityToSpawn instanceof Mob _mobToSpawn)
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				world.addFreshEntity(entityToSpawn);
			}
		} else if (entity.getPersistentData().getDouble("timer") == 83) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// The explosion sound plays once per blast, not once per blast point.
					_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.generic.explode")), SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
							(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("entity.generic.explode")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			// The first branch did not run at tick 83, so scaling starts at 0 here. The outer loop
			// walks radii 4 to 48 in steps of 4.
			for (int index1 = 0; index1 < (int) (12); index1++) {
				scaling += 4;
				for (int index2 = 0; index2 < (int) (7); index2++) {
					// The counter runs over eight directions while the inner loop runs seven
					// times, and it continues across rings. Ring 1 uses directions 1–7. Ring 2
					// uses 8 and then 1–6. So each ring hits seven of the eight directions, and
					// the missing one moves around from ring to ring.
					counter = counter + 1;
					if (counter == 1) {
						xlocation = (scaling + entity.getX());
						zlocation = entity.getZ();
					} else if (counter == 2) {
						xlocation = (entity.getX() - scaling);
						zlocation = entity.getZ();
					} else if (counter == 3) {
						zlocation = (entity.getZ() + scaling);
						xlocation = entity.getX();
					} else if (counter == 4) {
						zlocation = (entity.getZ() - scaling);
						xlocation = entity.getX();
					} else if (counter == 5) {
						// The four diagonal points use the same scaling/√2 offsets as the flame
						// markers, so they lie at the ring's radius.
						xlocation = (entity.getX() + (scaling / Math.pow(2, 0.5)));
						zlocation = (entity.getZ() + (scaling / Math.pow(2, 0.5)));
					} else if (counter == 6) {
						xlocation = (entity.getX() - (scaling / Math.pow(2, 0.5)));
						zlocation = (entity.getZ() + (scaling / Math.pow(2, 0.5)));
					} else if (counter == 7) {
						xlocation = (entity.getX() + (scaling / Math.pow(2, 0.5)));
						zlocation = (entity.getZ() - (scaling / Math.pow(2, 0.5)));
					} else if (counter == 8) {
						xlocation = (entity.getX() - (scaling / Math.pow(2, 0.5)));
						zlocation = (entity.getZ() - (scaling / Math.pow(2, 0.5)));
						// Resets after the eighth direction, so the next step starts again at +x.
						counter = 0;
					}
					{
						Vec3 _center = new Vec3((xlocation), entity.getY(), (zlocation));
						// The search covers a 7×7×7 cube around the point, sorted nearest first.
						// Points 4 blocks apart on the same ray have boxes that overlap by 3
						// blocks, so one entity can be found at several points.
						List<Entity> _entfound = world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(finisherblastsize / 2d), e -> true).stream()
								.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_center))).collect(Collectors.toList());
						for (Entity entityiterator : _entfound) {
							// Team alliance as reported by the game. Together with the
							// "alliedteam" string check below, this spares the caster's side. The
							// caster itself is always skipped, because its own "alliedteam" value
							// equals the one read at the top.
							if (entity.isAlliedTo(entityiterator)) {
								allied = true;
							} else {
								allied = false;
							}
							// Skip creative and spectator players, non-living entities and allies
							if ((entityiterator instanceof Player _plr && _plr.getAbilities().instabuild) || new Object() {
								public boolean checkGamemode(Entity _ent) {
									// On the server the spectator state comes straight from the
									// player's game mode.
									if (_ent instanceof ServerPlayer _serverPlayer) {
										return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
									} else if (_ent.level().isClientSide() && _ent instanceof Player _player) {
										// On the client the game mode comes from the connection's
										// player list, and a player missing from that list counts
										// as not a spectator.
										return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
												&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId())
														.getGameMode() == GameType.SPECTATOR;
									}
									return false;
								}
							}.checkGamemode(entityiterator) || !(entityiterator instanceof LivingEntity)
									|| entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam) || allied) {
								// Skipped entities get no damage, no health loss and no launch.
								continue;
							}
							if ((entityiterator instanceof Player)) {
								// One-time loss of a share of max health while the target is not immune
								if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
									// Clearing the flag first makes the max-health loss happen at
									// most once until the flag is set true again, even when
									// overlapping boxes find the same player several times.
									entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
									// The result never drops below 1, so this step cannot kill.
									// Example: max 20, health 20, factor 1: 20 − 12 = 8.
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F) > 1 && entityiterator instanceof LivingEntity _entity) {
										ColossusHealth.set(
												_entity,
												(float) Math.max(
														(entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F) - (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) * maxhpplayer,
														1));
									}
								}
								// Applied only when the player does not already have the effect
								// and the caster's difficulty is not "vanilla". impendingdoomvalue
								// stays 0, so this is amplifier 0 for 8 ticks.
								if ((!((entityiterator instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value()))) && !(entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla")))) {
									if (entityiterator instanceof LivingEntity _entity && !_entity.level().isClientSide())
										_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.HH_INITIATE_IMPENDING_DOOM.value(), 8, (int) impendingdoomvalue, false, false));
								}
								// Regular damage is dealt after the health reduction, and it can
								// kill.
								entityiterator.hurt(pistoldamagetype, (float) pistoldamage);
							} else {
								// One-time loss of a share of max health, scaled by the target's max health
								if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F) > 1) {
									// Tiers by max health: up to 100, over 100 up to 300, and
									// above 300. Example: max 200, health 200, factor 1 falls in
									// the middle tier: 200 − 13 = 187.
									if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) <= 100) {
										if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity) {
												ColossusHealth.set(
														_entity,
														(float) Math.max(
																(entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F)
																		- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) * maxhpbelow100,
																1));
											}
										}
									} else if ((entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) > 100
											&& (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) <= 300) {
										if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity) {
												ColossusHealth.set(
														_entity,
														(float) Math.max(
																(entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F)
																		- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) * maxhp100to300,
																1));
											}
										}
									} else {
										if ((entityiterator.getPersistentData().getBoolean("notmaxhpimmune"))) {
											entityiterator.getPersistentData().putBoolean("notmaxhpimmune", false);
											if (entityiterator instanceof LivingEntity _entity) {
												ColossusHealth.set(
														_entity,
														(float) Math.max(
																(entityiterator instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1F)
																		- (entityiterator instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1F) * maxhpabove300,
																1));
											}
										}
									}
								}
								// Mobs take 12 times their stored scaled value. A mob at health 1
								// or less skips the max-health step but still takes this damage.
								entityiterator.hurt(mobdamagetype, (float) mobdamage);
							}
							// Every hit entity gets the same velocity, (−0.35, 1, −0.35). It does
							// not depend on where the entity stands relative to the blast point,
							// and it replaces any motion the entity already had.
							entityiterator.setDeltaMovement(new Vec3((sidewayslaunchfactor * -0.7), upwardslaunchfactor, (sidewayslaunchfactor * -0.7)));
						}
					}
					// Explosion and smoke particles appear at every blast point, even where no
					// entity was found.
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, xlocation, (entity.getY()), zlocation, (int) numberexplosionparticles, 1, 1, 1, 1);
					if (world instanceof ServerLevel _level)
						_level.sendParticles(ParticleTypes.LARGE_SMOKE, xlocation, (entity.getY()), zlocation, (int) numbersmokeparticles, 1, 1, 1, 0.30);
				}
			}
		} else if (entity.getPersistentData().getDouble("timer") >= 102) {
			// Any tick from 102 onward ends the move. Resetting the timer to 0 means the next run
			// starts again at tick 1.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
			// The cooldown is 40 times the stored default, so a default of 1 gives 40. Together
			// with "moveended" and the "none" move name, this hands control back to whatever picks
			// the next move.
			entity.getPersistentData().putDouble("movecooldown", (40 * (entity.getPersistentData().getDouble("defaultcooldown"))));
			entity.getPersistentData().putBoolean("moveended", true);
			entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
		}
	}
}
