/*
 * Lets listeners written against a Forge-style spawn placement event register spawn predicates
 * through NeoForge's RegisterSpawnPlacementsEvent. Each instance wraps one NeoForge event, and
 * every register overload maps the local Operation onto NeoForge's before forwarding the call.
 * Loading the class runs init once. init subscribes a listener on each loaded mod container's
 * event bus, and that listener wraps each incoming NeoForge event and posts the wrapper back on
 * the same bus. Registrations made by compat listeners therefore land directly in the NeoForge
 * event.
 */
package dev.selvolia.compat.forge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/** Compat mirror of Forge's SpawnPlacementRegisterEvent. */
public class SpawnPlacementRegisterEvent extends Event implements IModBusEvent {
    // How a registered predicate combines with an existing one; mapped onto NeoForge's operation.
    public enum Operation { AND, OR, REPLACE }

    /**
     * May be null; every register overload then does nothing.
     */
    private final RegisterSpawnPlacementsEvent backingEvent;

    public SpawnPlacementRegisterEvent(RegisterSpawnPlacementsEvent backingEvent) {
        this.backingEvent = backingEvent;
    }

    /**
     * Must stay above the static block: static initializers run in text order, so if it came
     * later, its "= false" would run after init() and reset the flag.
     */
    private static boolean initialized = false;

    static {
        init();
    }

    /**
     * Register a spawn placement for an entity type.
     */
    public <T extends Entity> void register(EntityType<T> entityType,
            SpawnPlacements.SpawnPredicate<T> spawnPredicate) {
        // Two-argument form defaults to REPLACE, the same value toNeo gives for a null operation.
        register(entityType, spawnPredicate, Operation.REPLACE);
    }

    /**
     * Register a spawn placement for an entity type with a specified operation.
     */
    public <T extends Entity> void register(EntityType<T> entityType,
            SpawnPlacements.SpawnPredicate<T> spawnPredicate,
            Operation operation) {
        if (backingEvent != null) {
            backingEvent.register(entityType, spawnPredicate, toNeo(operation));
        }
    }

    /**
     * Forwards the full NeoForge signature (type, placementType, heightmap,
     * predicate, operation) directly.
     */
    public <T extends Entity> void register(EntityType<T> entityType,
            SpawnPlacementType placementType,
            net.minecraft.world.level.levelgen.Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate,
            Operation operation) {
        if (backingEvent != null) {
            backingEvent.register(entityType, placementType, heightmap, predicate, toNeo(operation));
        }
    }

    /**
     * Null maps to REPLACE, so a null operation behaves like the two-argument overload.
     */
    private static RegisterSpawnPlacementsEvent.Operation toNeo(Operation op) {
        if (op == null) return RegisterSpawnPlacementsEvent.Operation.REPLACE;
        return switch (op) {
            case AND -> RegisterSpawnPlacementsEvent.Operation.AND;
            case OR -> RegisterSpawnPlacementsEvent.Operation.OR;
            case REPLACE -> RegisterSpawnPlacementsEvent.Operation.REPLACE;
        };
    }

    // Mirror RegisterSpawnPlacementsEvent to the Forge SpawnPlacementRegisterEvent
    public static synchronized void init() {
        // The flag is set before any subscribing, so repeated calls and the static block together
        // subscribe at most once. A failure part way through is not retried.
        if (initialized) return;
        initialized = true;
        try {
            // If no mod list exists yet, nothing is subscribed, and because the flag is already
            // set a later call will not try again.
            net.neoforged.fml.ModList modList = net.neoforged.fml.ModList.get();
            if (modList != null) {
                modList.forEachModContainer((modId, container) -> {
                    try {
                        // A failure on one container is swallowed so the loop continues with the
                        // remaining containers.
                        container.getEventBus().addListener(RegisterSpawnPlacementsEvent.class, neo -> {
                            SpawnPlacementRegisterEvent compat = new SpawnPlacementRegisterEvent(neo);
                            // The wrapper is posted synchronously, so compat listeners register
                            // while the NeoForge event is still open.
                            container.getEventBus().post(compat);
                        });
                    } catch (Throwable ignored) {}
                });
            }
        } catch (Throwable ignored) {}
    }
}
