/*
 * Runs one step of the counter stance, counting calls in the persistent "timer". The first call
 * starts the animation and applies 30-tick slowness and resistance at amplifier 5; calls 2 to 25
 * turn a Mob toward its target; the 26th call resets the timer and sets "headhuntercurrentmove" to
 * "counterhold", which CounterholdProcedure acts on.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class CounterstanceProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// "timer" is shared with DashProcedure, and each move puts it back to 0 when it ends.
		entity.getPersistentData().putDouble("timer", ((entity.getPersistentData().getDouble("timer")) + 1));
		if (entity instanceof HeadHunterEntity)
			((HeadHunterEntity) entity).setAnimation("animation.model.counterstance");
		if ((entity.getPersistentData().getDouble("timer")) == 1) {
			if (entity instanceof HeadHunterEntity) {
				((HeadHunterEntity) entity).overrideAnimation("animation.model.counterstance");
			}
			// @formatter:off
if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 30, 5, false, false));
// @formatter:on
			// @formatter:off
if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) _entity.addEffect(HolderCompat.newEffectInstance(MobEffects.DAMAGE_RESISTANCE.value(), 30, 5, false, false));
// @formatter:on
		} else if ((entity.getPersistentData().getDouble("timer")) >= 26) {
			// Resetting to 0 lets whichever move runs next count again from 1.
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "counterhold");
		} else {
			// Aims at a point 1.5 blocks above the target's position; with no target, or when the
			// entity is not a Mob, facing is left unchanged.
			if (((entity instanceof Mob _entity ? _entity.getTarget() : null)) != null)
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(
						(entity instanceof Mob _entity ? _entity.getTarget() : null).getX(),
						(entity instanceof Mob _entity ? _entity.getTarget() : null).getY() + 1.5,
						(entity instanceof Mob _entity ? _entity.getTarget() : null).getZ()));
		}
	}
}
