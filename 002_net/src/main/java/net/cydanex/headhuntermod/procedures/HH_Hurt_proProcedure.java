package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;

public class HH_Hurt_proProcedure {
	/**
	 * Runs on every hit with a causing entity: the hit stacks damage adaptation, and a hit by an
	 * enemy while the counter is held starts the counterattack.
	 */
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		HHAdaptationEffectStartProProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
		if (entity.getPersistentData().getString("headhuntercurrentmove").equals("counterhold")
				&& !sourceentity.getPersistentData().getString("alliedteam").equals(entity.getPersistentData().getString("alliedteam")) && !entity.isAlliedTo(sourceentity)) {
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "counterattack");
		}
	}
}
