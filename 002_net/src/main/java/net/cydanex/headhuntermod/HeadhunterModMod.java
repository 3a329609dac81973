/*
 * Entry point that the mod loader builds with the mod event bus. The constructor hands each
 * content registry to that bus and then starts the compat bootstrap. A static concurrent queue
 * holds delayed server work, which a separate ticking class counts down and runs.
 */
package net.cydanex.headhuntermod;

import dev.selvolia.compat.Bootstrap;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.cydanex.headhuntermod.init.HeadhunterModModEnchantments;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.cydanex.headhuntermod.init.HeadhunterModModParticleTypes;
import net.cydanex.headhuntermod.init.HeadhunterModModPotions;
import net.cydanex.headhuntermod.init.HeadhunterModModSounds;
import net.cydanex.headhuntermod.init.HeadhunterModModTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * This id is the same namespace string that the model layer and texture locations use.
 */
@Mod("headhunter_mod")
public class HeadhunterModMod {
	/**
	 * Work queued for later server ticks: each entry holds the task and its ticks left.
	 * init/NativeTickFixes counts the entries down and runs them.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Items are registered before HeadhunterModModTabs.load() runs, and load() runs just before
	 * the tab registry goes to the bus. Bootstrap.init comes only after all eight registries are
	 * attached.
	 */
	public HeadhunterModMod(IEventBus modEventBus) {
		HeadhunterModModSounds.REGISTRY.register(modEventBus);
		HeadhunterModModEntities.REGISTRY.register(modEventBus);
		HeadhunterModModItems.REGISTRY.register(modEventBus);
		HeadhunterModModTabs.load();
		HeadhunterModModTabs.REGISTRY.register(modEventBus);
		HeadhunterModModMobEffects.REGISTRY.register(modEventBus);
		HeadhunterModModPotions.REGISTRY.register(modEventBus);
		HeadhunterModModParticleTypes.REGISTRY.register(modEventBus);
		HeadhunterModModEnchantments.REGISTRY.register(modEventBus);
		Bootstrap.init("");
	}

	/**
	 * Stores the tick count unchanged beside the action and does not run anything itself.
	 * ConcurrentLinkedQueue lets callers add entries while the queue is being drained.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}
}
