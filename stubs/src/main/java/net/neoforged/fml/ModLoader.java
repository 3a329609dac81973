// Stand-in for FML's ModLoader, written for this project's host (not the maker's code).
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.NewRegistryEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The host's mod loader. Each class-path root with a {@code META-INF/neoforge.mods.toml} is a mod
 * file: its {@link Mod} classes are constructed with their own bus and container, its
 * {@link EventBusSubscriber} classes are registered on the bus they name, and then the loading
 * events are posted in order (construct, registries, attributes, spawn placements, capabilities, network payloads,
 * client registration), and the mods' configs are loaded.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Always reports no errors in this stub, while FML's loader reports whether a loading error
     * has been recorded.
     */
    public static boolean hasErrors() { return false; }

    /** Posts the event on every mod's bus. */
    public static void postEvent(Event event) { ModList.get().forEachModContainer((id, c) -> c.getEventBus().post(event)); }

    /** Posts the event on every mod's bus, that mod being the active one meanwhile. */
    public static void postEventWrapContainerInModOrder(Event event) {
        ModList.get().forEachModContainer((id, c) -> runAs(c, () -> c.getEventBus().post(event)));
    }

    private static void runAs(ModContainer container, Runnable action) {
        ModContainer previous = ModLoadingContext.get().getActiveContainer();
        ModLoadingContext.get().setActiveContainer(container);
        try {
            action.run();
        } finally {
            ModLoadingContext.get().setActiveContainer(previous);
        }
    }

    /** Finds, constructs and sets up every mod on the class path, once. */
    public static synchronized List<ModContainer> loadMods() {
        if (loaded) return ModList.get().getSortedMods();
        loaded = true;
        net.minecraft.server.Bootstrap.bootStrap();
        Map<ModContainer, List<Class<?>>> mods = new LinkedHashMap<>();
        try {
            Enumeration<URL> files = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            for (URL file : Collections.list(files)) {
                List<Class<?>> classes = scan(file);
                // Mod ids are taken by a regex over the raw file text rather than a TOML parse,
                // and mods keep class-path order; FML sorts mods by their declared dependencies.
                for (String modId : modIds(file)) {
                    ModContainer container = new ModContainer(modId);
                    ModList.get().add(container);
                    mods.put(container, classes);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the mod files", e);
        }
        mods.forEach(ModLoader::construct);
        mods.forEach(ModLoader::subscribe);
        ModList.get().forEachModContainer((id, c) -> runAs(c, () -> {
            FMLConstructModEvent event = c.getEventBus().post(new FMLConstructModEvent(c));
            event.runQueuedWork();
        }));
        postEventWrapContainerInModOrder(new NewRegistryEvent());
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            postEventWrapContainerInModOrder(new RegisterEvent(registry.key(), registry));
        }
        EntityAttributeCreationEvent creation = new EntityAttributeCreationEvent();
        postEventWrapContainerInModOrder(creation);
        creation.getAttributes().forEach(DefaultAttributes::put);
        EntityAttributeModificationEvent modification = new EntityAttributeModificationEvent();
        postEventWrapContainerInModOrder(modification);
        modification.getAdded().forEach((type, added) -> {
            AttributeSupplier.Builder builder = AttributeSupplier.builder();
            DefaultAttributes.getSupplier(type).values().forEach(builder::add);
            added.forEach(builder::add);
            DefaultAttributes.put(type, builder.build());
        });
        RegisterSpawnPlacementsEvent placements = new RegisterSpawnPlacementsEvent();
        postEventWrapContainerInModOrder(placements);
        placements.send();
        postEventWrapContainerInModOrder(new net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent());
        postEventWrapContainerInModOrder(new net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent());
        net.neoforged.neoforge.network.registration.NetworkRegistry.setup();
        // Client registration runs whatever the side in this stub, while NeoForge posts these
        // client events only on a client.
        ClientRegistration.run();
        Path configDir = FMLPaths.CONFIGDIR.get();
        // Every config type, SERVER included, is loaded here from the one config folder at once;
        // NeoForge loads SERVER configs per world when a server starts.
        ModList.get().forEachModContainer((id, c) -> c.getConfigs().forEach(config -> config.load(configDir)));
        return ModList.get().getSortedMods();
    }

    private static void construct(ModContainer container, List<Class<?>> classes) {
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(container.getModId())) continue;
            runAs(container, () -> {
                try {
                    newInstance(type, container);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot construct mod " + container.getModId(), e);
                }
            });
        }
    }

    /** Uses the constructor that takes the most of (mod bus, container), in any order. */
    private static void newInstance(Class<?> type, ModContainer container) throws ReflectiveOperationException {
        // Tries the public constructors in reflection order and uses the first whose every
        // parameter is the bus or the container; FML requires exactly one public constructor and
        // can also fill a Dist parameter, which this stub never does.
        for (var ctor : type.getConstructors()) {
            Class<?>[] params = ctor.getParameterTypes();
            Object[] args = new Object[params.length];
            boolean fits = true;
            for (int i = 0; i < params.length; i++) {
                if (params[i] == net.neoforged.bus.api.IEventBus.class) args[i] = container.getEventBus();
                else if (params[i] == ModContainer.class) args[i] = container;
                else fits = false;
            }
            if (fits) {
                ctor.newInstance(args);
                return;
            }
        }
        throw new NoSuchMethodException(type.getName() + " has no constructor taking the mod bus and/or container");
    }

    private static void subscribe(ModContainer container, List<Class<?>> classes) {
        for (Class<?> type : classes) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            // The Dist list in value() is never read, so client-only subscribers are registered
            // too, unlike FML, which skips subscribers not meant for the running side.
            if (sub == null || !sub.modid().isEmpty() && !sub.modid().equals(container.getModId())) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
        }
    }

    private static List<String> modIds(URL file) throws IOException {
        try (InputStream in = file.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> ids = new ArrayList<>();
            while (m.find()) ids.add(m.group(1));
            return ids;
        }
    }

    /** The classes of the mod file that holds the given mods.toml, loaded without running their static code. */
    private static List<Class<?>> scan(URL file) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(file.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) file.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Paths.get(file.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String binary = name.replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
            if (binary.endsWith("module-info") || binary.endsWith("package-info")) continue;
            try {
                classes.add(Class.forName(binary, false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ignored) {
                // a class that cannot be loaded here is not a mod entry point or subscriber
            }
        }
        return classes;
    }
}
