package dev.selvolia.compat.forge.fml.javafmlmod;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {


    /**
     * Holds no state; every call reads the active container at call time.
     */
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * The container of the mod currently being loaded.
     */
    public ModContainer getContainer() {
        // Only valid during mod loading; outside it this throws instead of returning null.
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        if (container == null) {
            throw new IllegalStateException("FMLJavaModLoadingContext used outside mod loading");
        }
        return container;
    }

    /**
     * The mod event bus for the mod currently being loaded.
     */
    public IEventBus getModEventBus() {
        IEventBus bus = getContainer().getEventBus();
        if (bus == null) {
            // getContainer is called again here, so it must still be active when building the
            // message.
            throw new IllegalStateException(getContainer().getModId() + " has no mod event bus");
        }
        return bus;
    }

    /**
     * Register a config for the mod currently being loaded.
     */
    public void registerConfig(net.neoforged.fml.config.ModConfig.Type type, net.neoforged.fml.config.IConfigSpec spec) {
        // Both overloads register on the currently active container, not a fixed mod.
        getContainer().registerConfig(type, spec);
    }

    /**
     * Register a config with an explicit file name for the mod currently being loaded.
     */
    public void registerConfig(net.neoforged.fml.config.ModConfig.Type type, net.neoforged.fml.config.IConfigSpec spec, String fileName) {
        getContainer().registerConfig(type, spec, fileName);
    }

    /**
     * Register an extension point for the mod currently being loaded.
     */
    public <T extends net.neoforged.fml.IExtensionPoint> void registerExtensionPoint(
            Class<T> point, java.util.function.Supplier<T> extension) {
        getContainer().registerExtensionPoint(point, extension);
    }
}
