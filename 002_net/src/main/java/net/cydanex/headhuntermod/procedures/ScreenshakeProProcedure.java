/*
 * Plays the hurt animation for a player on every other tick of the screenshake effect, making the
 * view jolt; entities that are not players are ignored.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class ScreenshakeProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double roll = 0;
		Entity playerVar = null;
		if (entity instanceof Player) {
			roll = 1;
			// Without the effect the outer test sees a duration of 0, which is even, so the inner
			// test checks for the effect again. Only an even remaining duration triggers
			// animateHurt, for example 40 but not 39.
			if ((entity instanceof LivingEntity _livEnt1 && HolderCompat.hasEffect(_livEnt1, (MobEffect) HeadhunterModModMobEffects.SCREENSHAKE.value()) ? HolderCompat.getEffect(_livEnt1, (MobEffect) HeadhunterModModMobEffects.SCREENSHAKE.value()).getDuration() : 0) % 2 == 0) {
				if (entity instanceof LivingEntity _livEnt3 && HolderCompat.hasEffect(_livEnt3, (MobEffect) HeadhunterModModMobEffects.SCREENSHAKE.value()) && HolderCompat.getEffect(_livEnt3, (MobEffect) HeadhunterModModMobEffects.SCREENSHAKE.value()).getDuration() % 2 == 0)
					entity.animateHurt(1);
			}
		}
	}
}
