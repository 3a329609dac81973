package dev.selvolia.compat.mc;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Per-thread scoped context.
 *
 * <p>A per-thread stack that callers {@link #push} onto and {@link #pop}
 * from, plus a {@link #registries()} convenience that prefers whatever
 * lookup a nested scope set and otherwise falls back to the ambient one.
 * Each thread has its own stack, so no synchronization is needed.
 */
public final class Context {
    private Context() {}

    /**
     * Each thread gets its own deque, so scopes pushed on one thread are never seen by another.
     */
    private static final ThreadLocal<Deque<Object>> STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    /** Sentinel stored in place of a null value. */
    private static final Object NULL = new Object();
    /** A frame value tagged with the key it was pushed under. */
    private record Keyed(String key, Object value) {}

    /** Scopes a context value for the current thread until the matching pop. */
    public static void push(Object value) {
        // ArrayDeque rejects null elements, so null is swapped for the sentinel; current() never
        // matches it, so a pushed null reads back as absent.
        STACK.get().push(value == null ? NULL : value);
    }

    /**
     * Pops the innermost value pushed on this thread. Popping an empty stack
     * is ignored.
     */
    public static void pop() {
        // poll rather than pop, so an unbalanced pop returns quietly instead of throwing.
        STACK.get().poll();
    }

    /** The innermost unkeyed scoped value of the requested type, or null if none. */
    public static <T> T current(Class<T> type) {
        // ArrayDeque iterates from the head, which is the most recently pushed value, so the
        // innermost scope wins.
        for (Object o : STACK.get()) {
            // Keyed frames are skipped so a value pushed under a key never answers a type lookup.
            if (!(o instanceof Keyed) && type.isInstance(o)) return type.cast(o);
        }
        return null;
    }

    /** Scopes a value under {@code key}, readable with {@link #get(String)}. */
    public static void push(Object value, String key) {
        STACK.get().push(new Keyed(key, value));
    }

    /** The innermost value pushed under {@code key}, or null. */
    public static Object get(String key) {
        // Walks innermost first, so a later push under the same key shadows earlier ones until
        // popped; key must be non-null here.
        for (Object o : STACK.get()) {
            if (o instanceof Keyed k && k.key().equals(key)) return k.value();
        }
        return null;
    }

    /**
     * The registries to use for (de)serialization: the nearest scoped
     * provider if a caller pushed one, otherwise {@link #access()}.
     */
    public static HolderLookup.Provider registries() {
        HolderLookup.Provider pushed = current(HolderLookup.Provider.class);
        return pushed != null ? pushed : access();
    }

    /**
     * The nearest available registry view: the running server's, then the
     * client's, then the static registry of registries.
     */
    public static RegistryAccess access() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) return server.registryAccess();
        // The dist check keeps ClientAccess, and with it Minecraft, from loading on a dedicated
        // server.
        if (FMLEnvironment.dist.isClient()) {
            RegistryAccess client = ClientAccess.registryAccess();
            if (client != null) return client;
        }
        // Last resort with no server or client view; it holds only the static built-in registries.
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    /** The client level, or null on a dedicated server or when none is loaded. */
    public static Level clientLevel() {
        return FMLEnvironment.dist.isClient() ? ClientAccess.level() : null;
    }

    /** Client-only access, kept in its own class so it is only loaded on the client. */
    static final class ClientAccess {
        static RegistryAccess registryAccess() {
            Minecraft mc = Minecraft.getInstance();
            if (mc == null) return null;
            // In a world: the level's own view.
            if (mc.level != null) return mc.level.registryAccess();
            // No level yet: the connection's view, or null without a connection.
            return mc.getConnection() != null ? mc.getConnection().registryAccess() : null;
        }

        static Level level() {
            Minecraft mc = Minecraft.getInstance();
            return mc == null ? null : mc.level;
        }
    }
}
