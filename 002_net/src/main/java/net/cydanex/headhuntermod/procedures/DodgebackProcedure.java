/*
 * One tick of the back dodge: on tick 1 it faces the target, applies slowness and rotation lock
 * and launches the body backward; ticks 2 to 19 only play the animation; tick 20 resets the timer,
 * sets movecooldown to 1 and shifts the move history so the next move can be chosen.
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
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

/**
 * Runs the back dodge one tick per call, counting ticks in the persistent "timer" value until the
 * move ends at tick 20.
 */
public class DodgebackProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// A missing timer reads as 0, so the first call of a fresh move sees 1.
		entity.getPersistentData().putDouble("timer", entity.getPersistentData().getDouble("timer") + 1);
		if (entity instanceof HeadHunterEntity _hh)
			_hh.setAnimation("animation.model.dodgeback");
		if (entity.getPersistentData().getDouble("timer") == 1) {
			if (entity instanceof HeadHunterEntity _hh)
				_hh.overrideAnimation("animation.model.dodgeback");
			if (entity instanceof Mob _mob && _mob.getTarget() != null)
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(_mob.getTarget().getX(), _mob.getTarget().getY() + 1.5, _mob.getTarget().getZ()));
			if (entity instanceof LivingEntity _livEnt && !_livEnt.level().isClientSide()) {
				// Both effects last 19 ticks, from tick 1 through tick 19, ending as tick 20
				// closes the move.
				_livEnt.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 19, 5, false, false));
				_livEnt.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 19, 5, false, false));
			}
			// 1.5 blocks per tick straight away from the facing plus a 0.2 hop.
			Vec3 launch = Vec3.directionFromRotation(0, (float) (entity.getYRot() + 180)).scale(1.5);
			// The old vertical speed is dropped; yaw 0 faces +z, so the back yaw is 180 and the
			// launch is (0, 0.2, -1.5).
			entity.setDeltaMovement(new Vec3(launch.x(), 0.2, launch.z()));
		} else if (entity.getPersistentData().getDouble("timer") >= 20) {
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 1);
			// Shifted oldest first so each slot takes the older value before it is overwritten.
			entity.getPersistentData().putString("previousmove3", entity.getPersistentData().getString("previousmove2"));
			entity.getPersistentData().putString("previousmove2", entity.getPersistentData().getString("previousmove1"));
			entity.getPersistentData().putString("previousmove1", entity.getPersistentData().getString("headhuntercurrentmove"));
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
		}
	}
}
