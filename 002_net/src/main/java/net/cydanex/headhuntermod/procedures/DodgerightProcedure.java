/*
 * Runs the right-hand version of the dodge with a "timer" value in persistent data that goes up by
 * one per call. On the first call it plays the dodge animation, turns to face the mob target, adds
 * slowness and rotation lock, and pushes the entity sideways at yaw plus 90 degrees. When the
 * timer equals 20 it resets the timer, sets "movecooldown", and moves the finished move into the
 * three-slot history. It is meant to be called once per tick while the move is active.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class DodgerightProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// A missing "timer" key reads as 0, so the first call sees 1.
		entity.getPersistentData().putDouble("timer", entity.getPersistentData().getDouble("timer") + 1);
		if (entity instanceof HeadHunterEntity _datEntL0) {
			((HeadHunterEntity) _datEntL0).setAnimation("animation.model.dodgeright");
		}
		// This runs only on the first tick of each dodge.
		if (entity.getPersistentData().getDouble("timer") == 1) {
			if (entity instanceof HeadHunterEntity _datEntL3) {
				((HeadHunterEntity) _datEntL3).overrideAnimation("animation.model.dodgeright");
			}
			// The target is checked for null before its coordinates are read. The entity aims its
			// eyes 1.5 above the target's feet.
			if ((entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null) != null) {
				entity.lookAt(EntityAnchorArgument.Anchor.EYES,
						new Vec3((entity instanceof Mob _entGetTarget3 ? _entGetTarget3.getTarget() : null).getX(),
								(entity instanceof Mob _entGetTarget6 ? _entGetTarget6.getTarget() : null).getY()
										+ 1.5,
								(entity instanceof Mob _entGetTarget9 ? _entGetTarget9.getTarget() : null).getZ()));
			}
			// Effects are applied only on the server side.
			if (entity instanceof LivingEntity _livEnt15 && !_livEnt15.level().isClientSide())
				_livEnt15.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(),  19, 5, (false), (false)));
			if (entity instanceof LivingEntity _livEnt20 && !_livEnt20.level().isClientSide())
				_livEnt20.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(),  19, 5, (false), (false)));
			(new Vec3((entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f),
					entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5d)), ClipContext.Block.OUTLINE,
					ClipContext.Fluid.NONE, entity))).getBlockPos().getX(), 0,
					(entity.level().clip(Adapters.clipContext(entity.getEyePosition(1f),
							entity.getEyePosition(1f).add(entity.getViewVector(1f).scale(5d)),
							ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity))).getBlockPos().getZ()))
					.subtract(new Vec3(entity.getX(), 0, entity.getZ()))
					.normalize();
			// With pitch 0 and yaw plus 90 this is a flat unit vector. It is scaled to a 1.5-block
			// sideways push plus a 0.2 upward lift.
			entity.setDeltaMovement(new Vec3(
					Vec3.directionFromRotation(0, (float) (entity.getYRot() + 90)).scale(1.5).x(), 0.2,
					Vec3.directionFromRotation(0, (float) (entity.getYRot() + 90)).scale(1.5).z()));
		} else if (entity.getPersistentData().getDouble("timer") == 20) {
			// The reset fires only when the timer equals exactly 20, because this branch tests for
			// equality.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 1);
			// Older slots are copied first so no entry is lost. For example, A, B, C plus current
			// D become B, C, D.
			entity.getPersistentData().putString("previousmove3", entity.getPersistentData().getString("previousmove2"));
			entity.getPersistentData().putString("previousmove2", entity.getPersistentData().getString("previousmove1"));
			entity.getPersistentData().putString("previousmove1",
					entity.getPersistentData().getString("headhuntercurrentmove"));
			// "none" marks that no move is in progress.
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
		}
	}
}
