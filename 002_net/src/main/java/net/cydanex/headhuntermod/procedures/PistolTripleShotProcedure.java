/*
 * Runs one tick of a three-shot pistol attack, counting ticks in the entity's "timer" persistent
 * value, so it must be called once per tick while the move is active. Tick 1 starts the animation
 * and a 60-tick slowness; ticks 23, 33 and 44 call PistolShootProcedure; other ticks from 2 to 44
 * turn a mob toward its target. From tick 61 the move state, cooldown and timer are reset.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class PistolTripleShotProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The counter is advanced first, so every branch below sees the current tick; after a
		// reset to 0 the next call lands on tick 1.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		// setAnimation runs on every call to keep the pistol animation selected, while
		// overrideAnimation runs only on tick 1.
		if (entity instanceof HeadHunterEntity) {
			((HeadHunterEntity) entity).setAnimation("animation.model.pistoltripleshot");
		}
		if ((entity.getPersistentData().getDouble("timer")) == 1) {
			if (entity instanceof HeadHunterEntity) {
				((HeadHunterEntity) entity).overrideAnimation("animation.model.pistoltripleshot");
			}
			// Slowness with amplifier 5 for 60 ticks lasts about as long as the move, which ends
			// at tick 61.
			if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
				_entity.addEffect(HolderCompat.newEffectInstance(
						MobEffects.MOVEMENT_SLOWDOWN.value(),
						60, 5, (false), (false)));
		} else if ((entity.getPersistentData().getDouble("timer")) == 23 || (entity.getPersistentData().getDouble("timer")) == 33) {
			// Shot ticks are tested before the 2-to-44 turning branch, so on those ticks the turn
			// toward the target happens inside PistolShootProcedure instead.
			PistolShootProcedure.execute(world, entity);
		} else if ((entity.getPersistentData().getDouble("timer")) == 44) {
			PistolShootProcedure.execute(world, entity);
		} else if ((entity.getPersistentData().getDouble("timer")) >= 61) {
			// The move is marked finished: the current move becomes "none", the cooldown becomes
			// 20 times "defaultcooldown" (e.g. 3 gives 60), and timer 0 lets the next run begin at
			// tick 1.
			entity.getPersistentData().putString("headhuntercurrentmove", ("none"));
			entity.getPersistentData().putDouble("movecooldown", (20 * (entity.getPersistentData().getDouble("defaultcooldown"))));
			entity.getPersistentData().putBoolean("moveended", (true));
			entity.getPersistentData().putDouble("cooldownscaled", (entity.getPersistentData().getDouble("defaultcooldown")));
			entity.getPersistentData().putDouble("timer", 0);
		} else if ((entity.getPersistentData().getDouble("timer")) >= 2 && (entity.getPersistentData().getDouble("timer")) <= 44) {
			// Between shots the shooter keeps facing its target through the same server command
			// the shot uses; ticks 45 to 60 only refresh the animation.
			if (null != (entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null) && !entity.level().isClientSide() && entity.getServer() != null) {
				Compat.performPrefixedCommand(entity.getServer().getCommands(),
						new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(),
								entity.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
						("execute as " + entity.getStringUUID() + " at @s run tp @s ~ ~ ~ facing entity "
								+ (new Object() {
							public Entity getEntity() {
								if (entity instanceof Mob _mobEnt)
									return (Entity) _mobEnt.getTarget();
								return null;
							}
						}.getEntity()).getStringUUID()));
			}
		}
	}
}
