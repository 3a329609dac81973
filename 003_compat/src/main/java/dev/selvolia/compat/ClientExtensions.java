package dev.selvolia.compat;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-side half of the extension bridge. For every item and block that has no client extension
 * registered yet, calls its own {@code initializeClient(Consumer)} override (if any) and registers
 * what it hands over.
 */
public final class ClientExtensions {
    private ClientExtensions() {}

    static void install(IEventBus modBus) {
        // Registered on the mod bus so it runs during the client-extension registration phase.
        modBus.addListener(RegisterClientExtensionsEvent.class, ClientExtensions::register);
    }

    static void register(RegisterClientExtensionsEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            // Skipping already registered entries prevents a second registration for the same
            // item.
            if (event.isItemRegistered(item)) {
                continue;
            }
            Object extension = initializeClient(item);
            if (extension instanceof IClientItemExtensions client) {
                event.registerItem(client, item);
            }
        }
        for (Block block : BuiltInRegistries.BLOCK) {
            if (event.isBlockRegistered(block)) {
                continue;
            }
            Object extension = initializeClient(block);
            if (extension instanceof IClientBlockExtensions client) {
                event.registerBlock(client, block);
            }
        }
    }

    /**
     * Invokes the owner's {@code initializeClient(Consumer)} and returns the last object passed to
     * the consumer. Methods declared in {@code net.minecraft} classes are skipped; any failure
     * yields null.
     */
    private static Object initializeClient(Object owner) {
        Method method;
        try {
            // getMethod sees only public methods, including inherited ones.
            method = owner.getClass().getMethod("initializeClient", java.util.function.Consumer.class);
        } catch (NoSuchMethodException | RuntimeException none) {
            return null;
        }
        // A vanilla declaration has no port override, so nothing is collected for it.
        if (method.getDeclaringClass().getName().startsWith("net.minecraft")) {
            return null;
        }
        // A one-slot array lets the lambda store a value; each call to the consumer overwrites it,
        // so the last one wins.
        Object[] collected = new Object[1];
        try {
            method.invoke(owner, (java.util.function.Consumer<Object>) extension -> collected[0] = extension);
            return collected[0];
        } catch (ReflectiveOperationException | RuntimeException | LinkageError broken) {
            return null;
        }
    }
}
