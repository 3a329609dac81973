/*
 * Drives a head hunter's shadow grab move, one call per tick, counting ticks under the timer key
 * in persistent data. Tick 1 roots the caster, tick 21 spawns a ShadowGrabHandEntity, ticks 22 to
 * 49 turn the caster toward its target, tick 49 adds a rotation lock and tick 78 plays a laugh.
 * From tick 103 on, the move resets and reports that it has ended. Two separate if-chains run on
 * each call, so tick 49 both turns the caster and locks it.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.ShadowGrabHandEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class ShadowGrabProProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double timer = 0;
		Vec3 newdeltamovement = new Vec3(0, 0, 0);
		Entity headhuntermain = null;
		String teamallied = "";
		{
			// The counter is increased before it is read, so the first call sees 1.
			entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		}
		timer = entity.getPersistentData().getDouble("timer");
		if (entity instanceof HeadHunterEntity _datEntSetS) {
			// setAnimation runs on every tick, while overrideAnimation runs only on tick 1.
			_datEntSetS.setAnimation("animation.model.shadowgrab");
		}
		if (timer == 21) {
			// The caster's scoreboard team name is kept so the hand can join the same team; with
			// no team the name stays empty and no command is sent.
			if (entity.getTeam() != null) {
				teamallied = entity.getTeam().getName();
			}
			if (world instanceof ServerLevel _level) {
				Entity entityToSpawn = new ShadowGrabHandEntity((EntityType) HeadhunterModModEntities.SHADOW_GRAB_HAND.value(), _level);
				// The hand appears one block above the given point, with a random yaw and zero
				// pitch.
				entityToSpawn.moveTo(x, y + 1, z, world.getRandom().nextFloat() * 360F, 0);
				{
					// The caster's UUID, its allied-team tag and, further down, its scaled pistol
					// damage are copied into the hand's persistent data.
					entityToSpawn.getPersistentData().putString("linkedheadhunter", (entity.getStringUUID()));
				}
				{
					entityToSpawn.getPersistentData().putString("alliedteam", (entity.getPersistentData().getString("alliedteam")));
				}
				// The command runs as the hand with permission level 4, so team join with no
				// member named adds the hand itself.
				if (!teamallied.equals("") && !entityToSpawn.level().isClientSide() && entityToSpawn.getServer() != null)
					Compat.performPrefixedCommand(entityToSpawn.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entityToSpawn.position(),
							entityToSpawn.getRotationVector(),
							entityToSpawn.level() instanceof ServerLevel ? (ServerLevel) entityToSpawn.level() : null, 4,
							entityToSpawn.getName().getString(), entityToSpawn.getDisplayName(), entityToSpawn.level().getServer(),
							entityToSpawn), "team join " + teamallied);
				{
					entityToSpawn.getPersistentData().putDouble("pistolscaleddamage", (entity.getPersistentData().getDouble("pistolscaleddamage")));
				}
				entityToSpawn.setInvulnerable(true);
				// The target is handed over when it is a living entity, so a player target is
				// copied too.
				if ((entity instanceof Mob _mobTgt0 ? _mobTgt0.getTarget() : null) != null && entityToSpawn instanceof Mob _entity
						&& (entity instanceof Mob _mobTgt1 ? _mobTgt1.getTarget() : null) instanceof LivingEntity _ent)
					_entity.setTarget(_ent);
				entityToSpawn.setNoGravity(true);
				if (entityToSpawn instanceof Mob _mobToSpawn) {
					_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
				}
				world.addFreshEntity(entityToSpawn);
			}
		} else if (timer == 1) {
			if (entity instanceof HeadHunterEntity _datEntSetS) {
				_datEntSetS.overrideAnimation("animation.model.shadowgrab");
			}
			// Tick 1 roots the caster with movement speed 0 and knockback resistance 10. The casts
			// require a living entity that has both attributes.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue(10);
		} else if (timer >= 22 && timer <= 49) {
			if ((entity instanceof Mob _mobTgt2 ? _mobTgt2.getTarget() : null) != null) {
				// The tp command with facing entity turns the caster toward the target on the
				// server. lookAt then aims its eyes at a point one block above the target's
				// position.
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(), new CommandSourceStack(CommandSource.NULL, entity.position(),
							entity.getRotationVector(),
							entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
							entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(),
							entity), "execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity " + ((entity instanceof Mob _mobTgt5 ? _mobTgt5.getTarget() : null)).getStringUUID());
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3((entity instanceof Mob _mobTgt6 ? _mobTgt6.getTarget() : null).getX(), ((entity instanceof Mob _mobTgt7 ? _mobTgt7.getTarget() : null).getY()) + 1,
						(entity instanceof Mob _mobTgt8 ? _mobTgt8.getTarget() : null).getZ()));
			}
		} else if (timer >= 103) {
			// The speeds go back to fixed values, 0.25 and 0.7, not to saved ones. The counter
			// returns to 0, the current move becomes none and moveended is set.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(0.25);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue(0.7);
			{
				entity.getPersistentData().putDouble("timer", 0);
			}
			{
				entity.getPersistentData().putString("headhuntercurrentmove", "none");
			}
			{
				entity.getPersistentData().putBoolean("moveended", true);
			}
		}
		if (timer == 49) {
			// Only on the server, a rotation lock at amplifier 0 lasting 63 ticks is added,
			// holding the facing set on this same tick.
			if (entity instanceof LivingEntity _livingEntity16 && !_livingEntity16.level().isClientSide())
				_livingEntity16
						.addEffect(HolderCompat.newEffectInstance((MobEffect) HeadhunterModModMobEffects.ROTATIONLOCK.value(), 63, 0, false, false));
		} else if (timer == 78 && world instanceof Level _level) {
			// The server plays the laugh at the given point with volume 3 and pitch 1; on a client
			// it is played only locally.
			if (!_level.isClientSide())
				_level.playSound(null, BlockPos.containing(x, y, z),
						(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")), SoundSource.HOSTILE, 3, 1);
			else
				_level.playLocalSound(x, y, z,
						(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:sworddancelonglaughsound")), SoundSource.HOSTILE, 3, 1, false);
		}
	}
}
