/*
 * Resolves a per-mod config screen builder, a function from the game client and parent screen to a
 * new screen. getScreenFactoryFor checks three sources in order and returns the first hit:
 * suppliers stored by register, a ConfigScreenFactory extension on the mod's container, then
 * NeoForge's IConfigScreenFactory. register fills the shared map and also installs an
 * IConfigScreenFactory backed by the same supplier, so both lookup routes build the same screen.
 */
package dev.selvolia.compat.forge.client;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforgespi.language.IModInfo;

public class ConfigScreenHandler {

    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) implements IExtensionPoint {}

    private static final Map<String, Supplier<?>> REGISTERED = new ConcurrentHashMap<>();

    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(IModInfo mod) {
        // Check our registry first (mods registered through register())
        var ours = REGISTERED.get(mod.getModId());
        if (ours != null) {
            // The supplier is read only when a screen is opened, so it runs each time; it must
            // yield a ConfigScreenFactory or the cast throws then.
            return Optional.of((minecraft, parent) -> ((ConfigScreenFactory) ours.get()).screenFunction().apply(minecraft, parent));
        }
        // Then a ConfigScreenFactory extension on the mod's container
        Optional<ConfigScreenFactory> forge = ModList.get().getModContainerById(mod.getModId())
                .flatMap(container -> container.getCustomExtension(ConfigScreenFactory.class));
        if (forge.isPresent()) return forge.map(ConfigScreenFactory::screenFunction);
        // Fall back to NeoForge's IConfigScreenFactory
        return IConfigScreenFactory.getForMod(mod)
                .map(factory -> (BiFunction<Minecraft, Screen, Screen>)
                        ((minecraft, parent) -> {
                            // The container is looked up at open time; if the mod has none,
                            // orElseThrow throws NoSuchElementException.
                            var container = ModList.get().getModContainerById(mod.getModId()).orElseThrow();
                            return factory.createScreen(container, parent);
                        }));
    }

    public static void register(ModContainer container, Supplier<?> supplier) {
        // A second register call for the same mod ID replaces the earlier supplier.
        REGISTERED.put(container.getModId(), supplier);
        // Also register an extension point that reads from our registry at runtime,
        // so NeoForge's IConfigScreenFactory.getForMod() returns a working factory.
        container.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) (mod, parent) -> {
            var factory = (ConfigScreenFactory) supplier.get();
            // NeoForge's factory receives a container instead of a client, so the client comes
            // from Minecraft.getInstance().
            return factory.screenFunction().apply(Minecraft.getInstance(), parent);
        });
    }
}
