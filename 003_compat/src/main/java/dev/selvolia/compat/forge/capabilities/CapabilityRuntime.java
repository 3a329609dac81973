/*
 * Attaches capability containers lazily to game objects and answers capability lookups for them.
 * The first query for an object whose class matches a base type fires an AttachCapabilitiesEvent
 * through the registered generic listeners and caches the resulting container. sync then links the
 * container's serializable state to the object's persistent data for entities and block entities,
 * or to per-level saved data for server levels. Lookups fall back to NeoForge's native
 * capabilities when no attached provider answers. Event-bus listeners installed at class load
 * re-sync joining entities and drop containers on entity destruction and level unload.
 */
package dev.selvolia.compat.forge.capabilities;

import dev.selvolia.compat.Capability;
import dev.selvolia.compat.ICapabilityProvider;
import dev.selvolia.compat.LazyOptional;
import dev.selvolia.compat.AttachCapabilitiesEvent;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class CapabilityRuntime {
    /**
     * Persistent-data key under which the LiveCapabilityTag for a target is stored.
     */
    static final String PERSISTENT_KEY = "SelvoLiaForgeCaps";

    private record GenericListener(Class<?> type, Consumer<Object> listener) {
    }

    /**
     * Copy-on-write lets gather iterate while listeners are registered from other threads.
     */
    private static final List<GenericListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Weak keys let a target that is no longer referenced elsewhere be collected together with its
     * container; the synchronized wrapper guards access from several threads.
     */
    private static final Map<Object, CapabilityContainer> CONTAINERS =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Per-thread set of targets currently being gathered, compared by identity, so a listener that
     * queries the same target during gathering gets no container instead of recursing.
     */
    private static final ThreadLocal<Set<Object>> GATHERING = ThreadLocal.withInitial(
            () -> Collections.newSetFromMap(new IdentityHashMap<>()));
    // Checked in order; the first type the target is an instance of becomes its base type.
    private static final List<Class<?>> BASE_TYPES = new CopyOnWriteArrayList<>(List.of(
            Entity.class, BlockEntity.class, Level.class, LevelChunk.class, ItemStack.class));

    static {
        // Any throwable raised while registering is swallowed so the class still initializes.
        try {
            NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class,
                    event -> syncIfGathered(event.getEntity()));
            NeoForge.EVENT_BUS.addListener(EntityLeaveLevelEvent.class, event -> {
                Entity entity = event.getEntity();
                // Players and entities whose removal reason does not destroy them keep their
                // containers; for example, an entity unloaded with its chunk stays cached.
                if (!(entity instanceof Player) && entity.getRemovalReason() != null
                        && entity.getRemovalReason().shouldDestroy()) {
                    invalidateCaps(entity);
                }
            });
            NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class,
                    event -> invalidateCaps(event.getLevel()));
        } catch (Throwable ignored) {
        }
    }

    private CapabilityRuntime() {
    }

    public static void addGenericListener(IEventBus bus, Class<?> genericType, Consumer<?> listener) {
        // Each gather runs stored listeners in registration order when genericType matches the
        // base type or the target.
        LISTENERS.add(new GenericListener(genericType, (Consumer<Object>) listener));
    }

    public static <T> LazyOptional<T> getCapability(Object target, Capability<T> cap) {
        return getCapability(target, cap, null);
    }

    public static <T> LazyOptional<T> getCapability(Object target, Capability<T> cap, Direction side) {
        // Targets that are providers themselves answer directly, bypassing containers and the
        // NeoForge fallback.
        if (target instanceof ICapabilityProvider provider) {
            return provider.getCapability(cap, side);
        }
        return attached(target, cap, side);
    }

    public static <T> LazyOptional<T> attached(Object target, Capability<T> cap, Direction side) {
        if (cap == null) {
            return LazyOptional.empty();
        }
        CapabilityContainer container = container(target);
        LazyOptional<T> own = container == null ? LazyOptional.empty() : container.getCapability(cap, side);
        // Attached providers take precedence, and NeoForge is consulted only when none of them has
        // the capability.
        return own.isPresent() ? own : NeoForgeCapabilities.lookup(target, cap, side);
    }

    public static void gatherCapabilities(Object target) {
    }

    public static void reviveCaps(Object target) {
    }

    public static void invalidateCaps(Object target) {
        // The container is removed before its listeners run, so a later query on the same target
        // gathers a fresh container.
        CapabilityContainer container = CONTAINERS.remove(target);
        if (container != null) {
            container.invalidate();
        }
    }

    static void addBaseType(Class<?> type) {
        // New types are prepended so they are checked before the defaults; adding a subclass of
        // Entity makes that subclass the base type for its instances instead of Entity.
        if (!BASE_TYPES.contains(type)) {
            BASE_TYPES.add(0, type);
        }
    }

    static Class<?> baseType(Object target) {
        if (target == null) {
            return null;
        }
        for (Class<?> type : BASE_TYPES) {
            if (type.isInstance(target)) {
                return type;
            }
        }
        return null;
    }

    static CapabilityContainer container(Object target) {
        Class<?> base = baseType(target);
        if (base == null) {
            return null;
        }
        CapabilityContainer container = CONTAINERS.get(target);
        if (container == null) {
            Set<Object> gathering = GATHERING.get();
            // add returns false when this thread is already gathering this target, which ends the
            // reentrant call with null.
            if (!gathering.add(target)) {
                return null;
            }
            try {
                container = gather(base, target);
            } finally {
                gathering.remove(target);
            }
            // If another thread stored a container first, that container is returned as is and
            // this one is dropped, so all callers share one container per target.
            synchronized (CONTAINERS) {
                CapabilityContainer raced = CONTAINERS.putIfAbsent(target, container);
                if (raced != null) {
                    return raced;
                }
            }
        }
        // Runs on every lookup, including cached hits; it returns early once the target is already
        // linked.
        sync(target, container);
        return container;
    }

    private static CapabilityContainer gather(Class<?> base, Object target) {
        AttachCapabilitiesEvent<?> event = new AttachCapabilitiesEvent<>(base, target);
        // A listener matches when its type equals the base type, is a supertype of it, or the
        // target is an instance of it.
        for (GenericListener listener : LISTENERS) {
            if (listener.type() == base || listener.type().isAssignableFrom(base)
                    || listener.type().isInstance(target)) {
                listener.listener().accept(event);
            }
        }
        return new CapabilityContainer(event);
    }

    private static void syncIfGathered(Object target) {
        // Only targets that already have a container are synced; joining a level never creates
        // one.
        CapabilityContainer container = CONTAINERS.get(target);
        if (container != null) {
            sync(target, container);
        }
    }

    static void sync(Object target, CapabilityContainer container) {
        if (!container.hasSerializable()) {
            return;
        }
        // Entities and block entities keep capability state inside their persistent data compound.
        CompoundTag persistent = target instanceof Entity entity
                ? entity.getPersistentData()
                : target instanceof BlockEntity blockEntity ? blockEntity.getPersistentData() : null;
        if (persistent != null) {
            syncPersistentData(persistent, container);
        } else if (target instanceof ServerLevel level) {
            CapabilitySavedData data = level.getDataStorage().computeIfAbsent(
                    CapabilitySavedData.FACTORY, CapabilitySavedData.NAME);
            // On first link the saved state is loaded into the container once, and the data is
            // then pointed at the container so save serializes live values.
            if (data.container != container) {
                if (data.loaded != null) {
                    container.deserialize(data.loaded);
                }
                data.container = container;
            }
        }
    }

    static void syncPersistentData(CompoundTag persistent, CapabilityContainer container) {
        Tag current = persistent.get(PERSISTENT_KEY);
        // Already linked to this same container, so nothing needs to be done.
        if (current instanceof LiveCapabilityTag live && live.container == container) {
            return;
        }
        // A plain compound holds state read from disk; a live tag belonging to another container
        // is replaced without being deserialized.
        if (current instanceof CompoundTag saved && !(current instanceof LiveCapabilityTag)) {
            container.deserialize(saved);
        }
        // The live tag makes later copies and writes of the persistent data serialize the
        // container's current state.
        persistent.put(PERSISTENT_KEY, new LiveCapabilityTag(container));
    }
}
