/*
 * On every living-entity tick, counts down a per-entity timer until it sets the notmaxhpimmune
 * flag. After that the procedure does nothing more for that entity. Missing persistent keys read
 * as 0 and false, so a new entity starts at the first step.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.event.entity.living.LivingEvent;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscribeX;

@EventBusSubscribeX
public class AllEntityWorldTickProcedure {
	@SubscribeEvent
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if ((!(entity.getPersistentData().getBoolean("notmaxhpimmune")))) {
			// Trace: tick 1 sets 10, ticks 2 to 10 count down to 1, and tick 11 sets the flag and
			// resets the counter to 0.
			if (entity.getPersistentData().getDouble("maxhpimmunetick") == 0) {
				entity.getPersistentData().putDouble("maxhpimmunetick", 10);
			} else if (entity.getPersistentData().getDouble("maxhpimmunetick") == 1) {
				entity.getPersistentData().putBoolean("notmaxhpimmune", true);
				entity.getPersistentData().putDouble("maxhpimmunetick", 0);
			} else {
				entity.getPersistentData().putDouble("maxhpimmunetick", (entity.getPersistentData().getDouble("maxhpimmunetick") - 1));
			}
		}
	}
}
