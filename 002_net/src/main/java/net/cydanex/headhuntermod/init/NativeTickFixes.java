/*
 * Hooks three tick events on the game bus. After each server tick it counts down a delay queue
 * owned by the main mod class, fetched by reflection, and runs the tasks whose counter hits zero.
 * Living entities get the world tick procedure before they tick, and each player gets the music
 * procedure after its tick, with its level and position.
 */
package net.cydanex.headhuntermod.init;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.cydanex.headhuntermod.HHMusicAlways;
import net.cydanex.headhuntermod.procedures.AllEntityWorldTickProcedure;

@SuppressWarnings("unchecked")
@EventBusSubscriber
public class NativeTickFixes {
	private static Field queueField;
	/**
	 * This flag is set even when the lookup fails, so a missing class or field is tried only once
	 * and every later call returns null.
	 */
	private static boolean queueResolved;

	// Looks up the mod's delayed work queue once by reflection; null if it is unavailable
	private static Collection<AbstractMap.SimpleEntry<Runnable, Integer>> queue() {
		if (!queueResolved) {
			queueResolved = true;
			try {
				queueField = Class.forName("net.cydanex.headhuntermod.HeadhunterModMod").getDeclaredField("workQueue");
				queueField.setAccessible(true);
			} catch (Throwable ignored) {
				queueField = null;
			}
		}
		try {
			return queueField == null ? null : (Collection) queueField.get(null);
		} catch (Throwable t) {
			return null;
		}
	}

	@SubscribeEvent
	public static void onServerTickPost(ServerTickEvent.Post event) {
		Collection<AbstractMap.SimpleEntry<Runnable, Integer>> queue = queue();
		if (queue == null || queue.isEmpty())
			return;
		List<AbstractMap.SimpleEntry<Runnable, Integer>> toRemove = new ArrayList<>();
		// Counters are decremented first and tasks run only after this loop, so a task that adds
		// to the queue does not change the collection being iterated. For example, an entry stored
		// with 3 becomes 2, 1, then 0 and runs on the third server tick.
		for (AbstractMap.SimpleEntry<Runnable, Integer> entry : queue) {
			entry.setValue(entry.getValue() - 1);
			if (entry.getValue() == 0) {
				toRemove.add(entry);
			}
		}
		for (AbstractMap.SimpleEntry<Runnable, Integer> entry : toRemove) {
			try {
				entry.getKey().run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		queue.removeAll(toRemove);
	}

	@SubscribeEvent
	public static void onEntityTickPre(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		if (entity instanceof LivingEntity)
			AllEntityWorldTickProcedure.execute(entity);
	}

	@SubscribeEvent
	public static void onPlayerTickPost(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player != null)
			HHMusicAlways.execute(player.level(), player.getX(), player.getY(), player.getZ(), player);
	}
}
