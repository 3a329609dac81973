/*
 * Each tick it sets a player's permission to fly to whether the player has the FLY effect, so
 * removing the effect takes the permission away on the next call.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class FlyEffectTickProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _plr) {
			_plr.getAbilities().mayfly = entity instanceof LivingEntity _livEnt && HolderCompat.hasEffect(_livEnt,  HeadhunterModModMobEffects.FLY.value());
			// This sends the changed abilities so the client follows the new flight permission.
			_plr.onUpdateAbilities();
		}
	}
}
