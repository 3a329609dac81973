/*
 * Runs one step of a timed jump-back-and-slash attack for an entity. Each call advances a counter
 * stored under "timer" in the entity's persistent data and branches on that count. On count 1 the
 * entity is rooted, turned toward its target, rotation-locked and flung backward. On 30 it halts
 * with a sound, from 31 to 65 it keeps turning toward its target, and on 66 it is locked again.
 * Counts 80, 84 and 90 each fire a fan of sword-wave entities, and from 113 the counter resets,
 * speed is restored and the move history shifts.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class JumpBackSlashProcedure {
	/**
	 * The counter starts at 0 because a missing key reads as 0, so the first call sees 1 and later
	 * branches fire on exact whole numbers. The move only ends when the final branch writes 0
	 * back, so the caller must keep calling until then.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Vec3 launchvector = new Vec3(0, 0, 0);
		Vec3 temp2 = new Vec3(0, 0, 0);
		double timer = 0;
		double scalingturningswordblade = 0;
		double scaleddamage = 0;
		String teamallied = "";
		// The count lives in persistent data rather than a local so it carries over from one call
		// to the next.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = entity.getPersistentData().getDouble("timer");
		// The animation name is set on every call, but it is only overridden on the first call,
		// which restarts it once per run.
		if (entity instanceof HeadHunterEntity _toSet)
			_toSet.setAnimation("animation.model.jumpbackslash");
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity _toSet)
				_toSet.overrideAnimation("animation.model.jumpbackslash");
			// Clearing all effects first means the rotation lock added below starts fresh instead
			// of stacking onto an existing one.
			if (entity instanceof LivingEntity _entity)
				_entity.removeAllEffects();
			// A base speed of 0 keeps the entity's own movement still for the whole move until the
			// last branch sets it back to 0.25. The cast requires the entity to be a LivingEntity.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0);
			{
				// Runs only on the server and only when the entity is a Mob with a target. The
				// command teleports the entity onto its own spot while facing the target, which
				// turns it without moving it. The level 4 source lets the command run.
				if ((entity instanceof Mob _mob ? _mob.getTarget() : null) != null && !entity.level().isClientSide() && entity.getServer() != null) {
					Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null,
							4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity), "execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (entity instanceof Mob _mob ? _mob.getTarget() : null).getStringUUID());
				}
			}
			if (entity instanceof LivingEntity _entity) {
				// Taking 29 as the duration in ticks, as MobEffectInstance does, a lock added at
				// count 1 lasts until about count 30, just before the facing branch takes over at
				// 31.
				if (!_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 29, 1, (boolean) false, (boolean) false));
			}
			// Casts a ray 2 blocks along the view from the eyes and takes the block containing the
			// hit or end point. Subtracting that block's corner from the entity's x and z gives a
			// horizontal direction pointing away from where the entity looks; it is normalized,
			// scaled to 3 and given 0.5 upward. For example, facing +z at x 0.5, z 0.5 with
			// nothing in reach gives block x 0, z 2, so (0.5, -1.5) normalizes to about (0.32,
			// -0.95) and the launch is about (0.95, 0.5, -2.85). The same ray is cast four times
			// with the same inputs.
			entity.setDeltaMovement(new Vec3((new Vec3(entity.getX() - (entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos().getX(), 0,
					entity.getZ() - (entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos().getZ())).normalize().x() * 3, 0.5,
					(new Vec3(entity.getX() - (entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos().getX(), 0,
							entity.getZ() - (entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f), entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(2)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos().getZ())).normalize().z() * 3));
		} else if (timer == 30) {
			// The server broadcasts the sound to nearby players through the null player argument,
			// while a client only plays it locally, so each side hears it once.
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")), SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			// Zeroing the velocity ends the backward leap started on count 1.
			entity.setDeltaMovement(new Vec3(0, 0, 0));
		} else if (timer >= 31 && timer <= 65) {
			{
				// Re-aims at the target on every call from 31 through 65, so the entity tracks a
				// moving target before the swings.
				if ((entity instanceof Mob _mob ? _mob.getTarget() : null) != null && !entity.level().isClientSide() && entity.getServer() != null) {
					Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
							entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity), "execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + (entity instanceof Mob _mob ? _mob.getTarget() : null).getStringUUID());
				}
			}
		} else if (timer == 66) {
			// 66 plus 47 is 113, so this second lock lasts until the count at which the move
			// resets.
			if (entity instanceof LivingEntity _entity) {
				if (!_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 47, 1, (boolean) false, (boolean) false));
			}
		} else if (timer == 80) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					_level.playSound(null, BlockPos.containing(x, y, z), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargedswing")), SoundSource.HOSTILE, 3, 1);
				} else {
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancechargedswing")), SoundSource.HOSTILE, 3, 1, false);
				}
			}
			// Because 6.25 is added before each spawn, the 8 waves get yaw offsets of -25, -18.75,
			// and so on up to 18.75 degrees from the entity's facing.
			scalingturningswordblade = -31.25;
			// "vanilla" gives 40% of the stored damage and "hard" gives 60%. Any other value,
			// including an absent key, gives the full amount. For example, a stored 10 gives 4, 6
			// or 10.
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.4;
			else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.6;
			else
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage");
			// teamallied stays empty when the entity has no team, and an empty value skips the
			// team-join command for each wave.
			if (entity.getTeam() != null)
				teamallied = (entity.getTeam()).getName();
			for (int index0 = 0; index0 < 8; index0++) {
				scalingturningswordblade = scalingturningswordblade + 6.25;
				launchvector = new Vec3(0, 0, 1);
				// With pitch 0 the direction is a horizontal unit vector, and it replaces the
				// value assigned on the line above.
				launchvector = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					// Each wave starts 2 blocks out along its direction and 1 block above the
					// owner's feet. Its random yaw is replaced by the lookAt call further down.
					entityToSpawn.moveTo((launchvector.x() * 2) + entity.getX(), (entity.getY() + 1), (launchvector.z() * 2) + entity.getZ(), world.getRandom().nextFloat() * 360, 0);
					// Copies the allied-team tag, the wave flag and the scaled damage onto the
					// wave before it is added to the world.
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", scaleddamage);
					if (!teamallied.equals("") && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						// The command runs with the wave as its source, so "team join" with no
						// member named puts the wave itself on the owner's team.
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
					// The target is handed on when it is a living entity, a player included.
					if (null != ((entity instanceof Mob _mg ? _mg.getTarget() : null))) {
						// The target is only set when the new wave is itself a Mob.
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mg ? _mg.getTarget() : null) instanceof LivingEntity _ent)
							_entity.setTarget(_ent);
					}
					// The wave moves at one block per tick, purely horizontally, along its fan
					// direction.
					entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), 0, launchvector.z()));
					// The look point is one block out along the launch direction and the wave is
					// two blocks out, so the wave is turned back toward the owner at the same
					// height.
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + launchvector.x(), entity.getY() + 1, entity.getZ() + launchvector.z()));
					if (entityToSpawn instanceof Mob _entity) {
						// finalizeSpawn runs only for Mob waves, using the local difficulty at the
						// wave's block and marking the spawn as summoned.
						_entity.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					}
					// The wave is added only after its position, data, team and velocity are set,
					// so it enters the world fully configured.
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 84) {
			// Starting from -43.75 with steps of 8.75 gives 8 offsets from -35 to 26.25 degrees, a
			// wider fan than the first swing, spawned 1.5 blocks up.
			scalingturningswordblade = -43.75;
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.4;
			else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.6;
			else
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage");
			if (entity.getTeam() != null)
				teamallied = (entity.getTeam()).getName();
			for (int index1 = 0; index1 < 8; index1++) {
				scalingturningswordblade = scalingturningswordblade + 8.75;
				launchvector = new Vec3(0, 0, 1);
				launchvector = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					// Because the spawn point is 1.5 up and the look point in the lookAt below is
					// 1 up, this wave is also tilted slightly downward.
					entityToSpawn.moveTo((launchvector.x() * 2) + entity.getX(), (entity.getY() + 1.5), (launchvector.z() * 2) + entity.getZ(), world.getRandom().nextFloat() * 360, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", scaleddamage);
					if (!teamallied.equals("") && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
					if (null != ((entity instanceof Mob _mg ? _mg.getTarget() : null))) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mg ? _mg.getTarget() : null) instanceof LivingEntity _ent)
							_entity.setTarget(_ent);
					}
					entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), 0, launchvector.z()));
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + launchvector.x(), entity.getY() + 1, entity.getZ() + launchvector.z()));
					if (entityToSpawn instanceof Mob _entity) {
						_entity.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					}
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer == 90) {
			// Starting from -54 with steps of 9 gives 10 offsets from -45 to 36 degrees, the
			// widest fan of the three.
			scalingturningswordblade = -54;
			if (entity.getPersistentData().getString("headhunterdifficulty").equals("vanilla"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.4;
			else if (entity.getPersistentData().getString("headhunterdifficulty").equals("hard"))
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage") * 0.6;
			else
				scaleddamage = entity.getPersistentData().getDouble("pistolscaleddamage");
			if (entity.getTeam() != null)
				teamallied = (entity.getTeam()).getName();
			for (int index2 = 0; index2 < 10; index2++) {
				scalingturningswordblade = scalingturningswordblade + 9;
				launchvector = new Vec3(0, 0, 1);
				launchvector = Vec3.directionFromRotation(0, (float) (entity.getYRot() + scalingturningswordblade)).normalize().scale(1);
				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = new EnhancedSwordWaveEntity((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(), _level);
					entityToSpawn.moveTo((launchvector.x() * 2) + entity.getX(), (entity.getY() + 1.5), (launchvector.z() * 2) + entity.getZ(), world.getRandom().nextFloat() * 360, 0);
					entityToSpawn.getPersistentData().putString("alliedteam", entity.getPersistentData().getString("alliedteam"));
					entityToSpawn.getPersistentData().putBoolean("superswingswordwave", true);
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", scaleddamage);
					// In this fan the target is handed on before the team join, while the other
					// two fans join the team first. Both steps finish before the wave is added.
					if (null != ((entity instanceof Mob _mg ? _mg.getTarget() : null))) {
						if (entityToSpawn instanceof Mob _entity && (entity instanceof Mob _mg ? _mg.getTarget() : null) instanceof LivingEntity _ent)
							_entity.setTarget(_ent);
					}
					if (!teamallied.equals("") && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null) {
						Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(), entityToSpawn.getRotationVector(), entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4, entityToSpawn.getName().getString(),
										entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(), entityToSpawn),
								"team join " + teamallied);
					}
					entityToSpawn.setDeltaMovement(new Vec3(launchvector.x(), 0, launchvector.z()));
					entityToSpawn.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.getX() + launchvector.x(), entity.getY() + 1, entity.getZ() + launchvector.z()));
					if (entityToSpawn instanceof Mob _entity) {
						_entity.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
					}
					world.addFreshEntity(entityToSpawn);
				}
			}
		} else if (timer >= 113) {
			// Writing 0 lets the next run start again at count 1, and restoring speed 0.25 undoes
			// the root applied on count 1.
			entity.getPersistentData().putDouble("timer", 0);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25);
			// The history is shifted oldest first so each value is copied before it is
			// overwritten. previousmove3 takes the old previousmove2, previousmove2 takes the old
			// previousmove1, and previousmove1 takes the current move, which then becomes "none".
			entity.getPersistentData().putString("previousmove3", (entity.getPersistentData().getString("previousmove2")));
			entity.getPersistentData().putString("previousmove2", (entity.getPersistentData().getString("previousmove1")));
			entity.getPersistentData().putString("previousmove1", (entity.getPersistentData().getString("headhuntercurrentmove")));
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
		}
	}
}
