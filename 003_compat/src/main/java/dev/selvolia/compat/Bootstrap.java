package dev.selvolia.compat;

import dev.selvolia.compat.forge.client.event.RegisterGuiOverlaysEvent;
import dev.selvolia.compat.forge.event.entity.SpawnPlacementRegisterEvent;
import dev.selvolia.compat.forge.event.entity.living.LivingEvent;
import dev.selvolia.compat.forge.event.entity.living.MobSpawnEvent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Entry point called from a ported mod's constructor.
 *
 * <p>Reads the mod id and mod event bus off the <em>active mod container</em>, so the per-mod
 * event-bus wiring in {@link #init} (payload-handler registration, capability registration,
 * attachments and client extensions) lands on that mod's bus. The first call also starts the
 * Forge-shape event forwarders (living tick, despawn, spawn placements, GUI overlays).
 *
 * <p>{@link #modId()} and {@link #modBus()} capture lazily as well, in case they are reached
 * before {@link #init}.
 */
public final class Bootstrap {
    private Bootstrap() {
    }

    private static boolean started;
    private static boolean wired;
    // Used until capture() finds an active mod container.
    private static String modId = "selvolia_compat";
    private static IEventBus modBus;

    public static synchronized void init(String features) {
        TickEvent.install(features == null ? "" : features);
        // The tick-feature install runs on every call, so repeated init calls still reach
        // TickEvent while the bus wiring below happens only once.
        capture();
        if (!started) {
            started = true;
            // The forwarders start here, once for all mods, instead of waiting for something else to
            // initialise their classes first.
            LivingEvent.init();
            MobSpawnEvent.AllowDespawn.init();
            SpawnPlacementRegisterEvent.init();
            RegisterGuiOverlaysEvent.init();
        }

        // With no active container the bus stays null, so no listeners, attachments or client
        // hooks are registered until a later call captures one.
        if (modBus != null && !wired) {
            wired = true;
            modBus.addListener(RegisterPayloadHandlersEvent.class, SimpleChannel::registerAll);
            modBus.addListener(RegisterCapabilitiesEvent.class, Caps::registerProviders);
            Caps.registerAttachments(modBus, modId);
            // Screen and client-extension hooks are only installed on the client distribution,
            // keeping client-only classes off a dedicated server.
            if (FMLEnvironment.dist.isClient()) {
                ClientScreens.install(modBus);
                ClientExtensions.install(modBus);
            }
        }
    }

    /**
     * Captures modId + modBus off the currently-active mod container, once a bus has been found
     * it is not looked up again.
     */
    private static void capture() {
        // Once a bus is captured, later calls from another mod's constructor keep the first mod's
        // id and bus.
        if (modBus != null) {
            return;
        }
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        if (container == null) {
            // Leaves modId at its default, so a later call can still capture once a container
            // becomes active.
            return; // no active container (e.g. probing from a non-mod context) — keep defaults
        }
        modId = container.getModId();
        modBus = container.getEventBus();
    }

    public static IEventBus modBus() {
        capture();
        return modBus;
    }

    /** The mod id this instance is running for — "selvolia_compat" while no mod container has been captured. */
    public static String modId() {
        capture();
        return modId;
    }
}
