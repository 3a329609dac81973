/*
 * Drives the wind-up of the charge move one step per call, counting with the timer key in
 * persistent data. The first step forces the start animation and applies a strong slowness. At 55
 * or more the slowness is removed, the timer is zeroed and headhuntercurrentmove is switched to
 * chargecontinue for the next procedure.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class ChargeProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		DamageSource damagesource = null;
		double attackrangefirstswing = 0;
		double damagevalue = 0;
		double attackrangesecondswing = 0;
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		if (entity instanceof HeadHunterEntity _datEntSetS)
			_datEntSetS.setAnimation("animation.model.chargestart");
		// Setup runs only when the count is exactly 1, so the move must begin with the timer at 0;
		// the hand-off at 55 puts it back to 0 for the next move.
		if (entity.getPersistentData().getDouble("timer") == 1) {
			if (entity instanceof HeadHunterEntity _datEntSetS)
				_datEntSetS.overrideAnimation("animation.model.chargestart");
			if (entity instanceof LivingEntity _entity) {
				if (!_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 53, 5, false, false));
			}
		} else if (entity.getPersistentData().getDouble("timer") >= 55) {
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, MobEffects.MOVEMENT_SLOWDOWN.value());
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "chargecontinue");
		}
	}
}
