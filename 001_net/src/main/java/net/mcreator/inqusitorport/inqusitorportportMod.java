/*
 * Registers the mod's entities, items and mob effects on the mod event bus and keeps a server-side
 * delayed task queue. After each server tick, tick counts every queued task down by one and runs
 * the tasks that reach zero. Callers queue work with queueServerWork and never touch the queue
 * directly.
 */
package net.mcreator.inqusitorport;

import dev.selvolia.compat.Bootstrap;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.mcreator.inqusitorport.init.inqusitorportportModItems;
import net.mcreator.inqusitorport.init.inqusitorportportModMobEffects;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("inqusitorport")
public class inqusitorportportMod {
	/**
	 * Each entry pairs a task with its remaining ticks; a concurrent queue lets tasks be added
	 * while tick is iterating.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	public inqusitorportportMod(IEventBus modEventBus) {
		// The deferred registers must be attached here, during mod construction, so their content
		// exists when registries are built.
		inqusitorportportModEntities.REGISTRY.register(modEventBus);
		inqusitorportportModItems.REGISTRY.register(modEventBus);
		inqusitorportportModMobEffects.REGISTRY.register(modEventBus);
		Bootstrap.init("");
		// Runs the countdown once per server tick, after the tick's own work.
		NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> tick());
	}

	/** Runs the task the given number of server ticks from now. */
	public static void queueServerWork(int tick, Runnable action) {
		// tick must be at least 1: the count drops before the zero check, so 0 or a negative value
		// never matches.
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	/** Counts every queued task down by one tick and runs those that are due; tasks may queue more. */
	private static void tick() {
		List<AbstractMap.SimpleEntry<Runnable, Integer>> due = new ArrayList<>();
		for (AbstractMap.SimpleEntry<Runnable, Integer> entry : workQueue) {
			// Updates the count in place inside the queued entry.
			entry.setValue(entry.getValue() - 1);
			if (entry.getValue() == 0)
				due.add(entry);
		}
		// Due entries leave the queue before any run, so a task queued by a running task is a new
		// entry. Example: 10 then a nested 5 runs the outer task on tick 10 and the inner on tick
		// 15.
		workQueue.removeAll(due);
		due.forEach(entry -> entry.getKey().run());
	}
}
