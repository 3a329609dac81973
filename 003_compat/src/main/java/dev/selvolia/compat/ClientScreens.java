package dev.selvolia.compat;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;

/**
 * Client-side half of the menu-screen bridge; registration is delegated to
 * {@link dev.selvolia.compat.mc.client.ClientCompat}.
 */
public final class ClientScreens {
    private ClientScreens() {}

    /**
     * No-op: no listener is needed on the mod bus here.
     */
    static void install(IEventBus modBus) {}

    /**
     * Raw types are passed straight through with no generic checks here.
     */
    public static void register(MenuType type, MenuScreens.ScreenConstructor constructor) {
        dev.selvolia.compat.mc.client.ClientCompat.registerMenuScreen(type, constructor);
    }
}
