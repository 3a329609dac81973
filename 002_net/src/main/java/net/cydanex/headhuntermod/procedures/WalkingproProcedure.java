/*
 * Runs one tick of a headhunter's walking move while headhuntercurrentmove is walking. With a
 * target, it counts ticks in timer and gives brief speed and resistance effects. The move ends,
 * resetting timer and setting the move to none, after 40 ticks, once within 12 blocks of the
 * target, or at once if there is no target.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class WalkingproProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double randintaggroclose = 0;
		if (entity.getPersistentData().getString("headhuntercurrentmove").equals("walking")) {
			if (((entity instanceof Mob _mobEnt ? _mobEnt.getTarget() : null)) != null) {
				// The counter goes up before the exit check, so the move lasts at most 40 ticks.
				entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
				// Stop walking after 40 ticks or once within 12 blocks of the target
				if ((entity.getPersistentData().getDouble("timer")) >= 40
						|| new Vec3(entity.getX(), entity.getY(), entity.getZ())
								.distanceTo(new Vec3(((entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null).getX()), ((entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null).getY()), ((entity instanceof Mob _entGetTarget ? _entGetTarget.getTarget() : null).getZ()))) <= 12) {
					entity.getPersistentData().putDouble("timer", 0);
					entity.getPersistentData().putString("headhuntercurrentmove", "none");
				}
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
					// Both effects last 2 ticks at amplifier 1 and are applied again on each call,
					// so they fade soon after the move stops. They are still applied on the tick
					// the move ends.
					_entity.addEffect(HolderCompat.newEffectInstance(((MobEffects.MOVEMENT_SPEED.value())), 2, 1, false, false));
				}
				if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide()) {
					_entity.addEffect(HolderCompat.newEffectInstance(((MobEffects.DAMAGE_RESISTANCE.value())), 2, 1, false, false));
				}
			} else {
				entity.getPersistentData().putDouble("timer", 0);
				entity.getPersistentData().putString("headhuntercurrentmove", "none");
			}
		}
	}
}
