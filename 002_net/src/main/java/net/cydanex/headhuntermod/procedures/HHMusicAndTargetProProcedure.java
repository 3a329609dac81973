package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

public class HHMusicAndTargetProProcedure {
	/**
	 * Keeps the target through a move and makes this Head Hunter the music master of nearby players
	 * that follow no other music.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof Mob _mob) || !entity.isAlive())
			return;
		// The target goals stop during a move (HHStopGoalProProcedure), which clears the target;
		// the last target, stored as targetuuid, is taken back while it lives.
		if (_mob.getTarget() == null && !entity.getPersistentData().getString("headhuntercurrentmove").equals("none") && world instanceof ServerLevel _level) {
			try {
				if (_level.getEntity(PortFixes.fromString(entity.getPersistentData().getString("targetuuid"))) instanceof LivingEntity _last && _last.isAlive())
					_mob.setTarget(_last);
			} catch (Exception e) {
			}
		}
		HHInfoCollectionproProcedure.execute(entity);
		// Players in a box reaching 71 blocks each way, with no locked track and no master, follow
		// this one; its track is the concerto, 2335 ticks long.
		for (Player player : world.getEntitiesOfClass(Player.class, entity.getBoundingBox().inflate(71), e -> true)) {
			HeadhunterModModVariables.PlayerVariables vars = CapabilityRuntime.getCapability(player, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
			if (vars != null && vars.HHLockedMusic.equals("") && vars.HHMusicMaster.equals("")) {
				vars.HHMusicMaster = entity.getStringUUID();
				vars.HHMusicLength = 2335;
				vars.syncPlayerVariables(player);
			}
		}
	}
}
