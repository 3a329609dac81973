/*
 * Lets a DeferredRegister-style registration target a datapack-loaded registry by turning each
 * entry into JSON served from a generated in-memory data pack. register looks up the registry key
 * in KINDS: unknown keys go straight to the DeferredRegister, while known ones store a lazy JSON
 * supplier in ENTRIES under the mod namespace and return a holder for the real id. The first
 * registration for a namespace hooks AddPackFindersEvent on the active mod's bus. The pack added
 * there reads ENTRIES on every lookup through EntriesPack.
 */
package dev.selvolia.compat.forge.registries;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.Lifecycle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.SharedConstants;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Datapack-registry support for mods that add painting variants and similar.
 *
 * <p>Datapack registries are loaded from JSON, so registrations into them are
 * served by an in-memory {@link PackResources} that exposes each
 * mod-registered entry as a JSON file under a synthetic datapack. Only
 * registry kinds listed here are intercepted (painting variants); everything
 * else goes through the normal {@link DeferredRegister} path.</p>
 */
public final class DatapackRegistries {

    /**
     * One intercepted registry: its key, the folder its JSON files go under, the codec that writes
     * them, and finish, which takes the entry's real id and returns a function rebuilding the
     * supplied value bound to that id.
     */
    private record Kind<T>(ResourceKey<? extends Registry<T>> key, String folder, Codec<T> codec,
                           Function<ResourceLocation, Function<T, T>> finish) {}

    /**
     * Painting variants are the only intercepted kind; finish copies width and height into a new
     * variant carrying the registered id.
     */
    private static final Map<ResourceKey<?>, Kind<?>> KINDS = Map.of(
            Registries.PAINTING_VARIANT,
            new Kind<>(Registries.PAINTING_VARIANT, "painting_variant", PaintingVariant.DIRECT_CODEC,
                    id -> v -> new PaintingVariant(v.width(), v.height(), id)));

    /** namespace -> resourceLocation path -> JSON supplier. */
    private static final Map<String, Map<String, Supplier<JsonElement>>> ENTRIES = new ConcurrentHashMap<>();
    /**
     * Namespaces that already have a pack-finder listener; add returns false on repeats, which
     * makes listen's setup run once per namespace.
     */
    private static final Set<String> LISTENING = ConcurrentHashMap.newKeySet();

    private DatapackRegistries() {}

    /** Forge {@code RegistryBuilder.create()} for a datapack registry. */
    public static Registry<PaintingVariant> paintingVariants() {
        return new MappedRegistry<>(Registries.PAINTING_VARIANT, Lifecycle.stable());
    }

    /** Forge {@code new PaintingVariant(width, height)}: a placeholder id; the real id is bound at register. */
    public static PaintingVariant paintingVariant(int width, int height) {
        // The id here never reaches the JSON: register's finish step rebuilds the variant with the
        // same size and the registered id.
        return new PaintingVariant(width, height, ResourceLocation.fromNamespaceAndPath("selvolia", "unnamed"));
    }

    /**
     * Intercept a registration when its registry is datapack-backed, else
     * delegate to the real {@link DeferredRegister}.
     *
     * <p>The interception branch stores a JSON supplier that encodes the
     * supplied value with its real id and returns a {@link DeferredHolder}
     * pointing at that id.</p>
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T, I extends T> DeferredHolder<T, I> register(
            DeferredRegister<T> register, String path, Supplier<? extends I> supplier) {
        // A miss means the registry is not datapack-backed, so the ordinary DeferredRegister
        // handles it.
        Kind<?> kind = KINDS.get(register.getRegistryKey());
        if (kind == null) {
            return register.register(path, supplier);
        }
        String ns = register.getNamespace();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path);
        // The key is the path inside the namespace, e.g. namespace "mymod" and path "starry" give
        // "painting_variant/starry.json", served as mymod:painting_variant/starry.json. The
        // TreeMap keeps paths sorted for listResources, and registering the same path twice
        // replaces the earlier supplier.
        ENTRIES.computeIfAbsent(ns, k -> new TreeMap<>()).put(
                kind.folder() + "/" + path + ".json", () -> {
                    // Runs only when the pack reads the entry, and again on each read; raw casts
                    // are needed because Kind's type parameter is lost once fetched as Kind<?>,
                    // and getOrThrow surfaces codec failures at read time.
                    Object value = ((Function) kind.finish().apply(id)).apply(supplier.get());
                    return (JsonElement) ((Codec) kind.codec())
                            .encodeStart((DynamicOps) JsonOps.INSTANCE, value)
                            .getOrThrow();
                });
        listen(ns);
        // The holder only names the key and id; it resolves after the registry loads the generated
        // JSON.
        return (DeferredHolder<T, I>) DeferredHolder.create(register.getRegistryKey(), id);
    }

    private static void listen(String ns) {
        if (!LISTENING.add(ns)) {
            return;
        }
        // The listener goes onto the bus of whichever mod is loading at this moment.
        ModContainer container = ModLoadingContext.get().getActiveContainer();
        IEventBus bus =
                container == null ? null : container.getEventBus();
        // The namespace stays in LISTENING here, so later registrations for it do not try to
        // attach a listener again.
        if (bus == null) {
            return;
        }
        bus.addListener(AddPackFindersEvent.class, event -> {
            // Only server data packs carry datapack registry entries.
            if (event.getPackType() != PackType.SERVER_DATA) {
                return;
            }
            var info = new PackLocationInfo("selvolia/" + ns + "/registries",
                    Component.literal(ns + " registries"),
                    PackSource.BUILT_IN, Optional.empty());
            // Both open methods build a fresh EntriesPack over the same shared ENTRIES, so both
            // views show identical contents.
            Pack pack = Pack.readMetaAndCreate(info, new Pack.ResourcesSupplier() {
                @Override
                public PackResources openPrimary(PackLocationInfo location) {
                    return new EntriesPack(location, ns);
                }

                @Override
                public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) {
                    return new EntriesPack(location, ns);
                }
            }, PackType.SERVER_DATA, new PackSelectionConfig(true,
                    Pack.Position.BOTTOM, false));
            if (pack != null) {
                event.addRepositorySource(consumer -> consumer.accept(pack));
            }
        });
    }

    /**
     * The generated datapack's contents: one JSON file per registered entry,
     * plus a minimal {@code pack.mcmeta}.
     */
    private record EntriesPack(PackLocationInfo location, String namespace) implements PackResources {

        /**
         * The UTF-8 bytes are captured once and each open yields a new stream, so a resource can
         * be read repeatedly.
         */
        private static IoSupplier<InputStream> bytes(String text) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            return () -> new ByteArrayInputStream(data);
        }

        @Override
        public IoSupplier<InputStream> getRootResource(String... elements) {
            // Elements are joined with "/", so only a lone "pack.mcmeta" matches; every other root
            // resource is absent.
            return String.join("/", elements).equals("pack.mcmeta") ? bytes(meta()) : null;
        }

        private static String meta() {
            // pack_format comes from the running game's server-data pack version, so it matches
            // the format the game expects.
            return "{\"pack\":{\"description\":\"SelvoLia registries\",\"pack_format\":"
                    + SharedConstants.getCurrentVersion().getPackVersion(PackType.SERVER_DATA) + "}}";
        }

        @Override
        public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
            if (type != PackType.SERVER_DATA || !location.getNamespace().equals(namespace)) {
                return null;
            }
            // Exact path lookup; the JSON is rebuilt on each call, so a failing supplier or codec
            // throws here.
            Supplier<JsonElement> json = ENTRIES.getOrDefault(namespace, Map.of()).get(location.getPath());
            return json == null ? null : bytes(json.get().toString());
        }

        @Override
        public void listResources(PackType type, String namespace, String prefix, ResourceOutput output) {
            if (type != PackType.SERVER_DATA || !namespace.equals(this.namespace)) {
                return;
            }
            ENTRIES.getOrDefault(this.namespace, Map.of()).forEach((path, json) -> {
                // The prefix must be followed by "/", e.g. prefix "painting_variant" lists
                // "painting_variant/starry.json" but not "painting_variantx/a.json".
                if (path.startsWith(prefix + "/")) {
                    output.accept(
                            ResourceLocation.fromNamespaceAndPath(this.namespace, path),
                            bytes(json.get().toString()));
                }
            });
        }

        @Override
        public Set<String> getNamespaces(PackType type) {
            return type == PackType.SERVER_DATA ? Set.of(namespace) : Set.of();
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) {
            // Only the pack metadata section is answered, with the same description and format as
            // meta().
            if (serializer != PackMetadataSection.TYPE) {
                return null;
            }
            return (T) new PackMetadataSection(
                    Component.literal("SelvoLia registries"),
                    SharedConstants.getCurrentVersion().getPackVersion(PackType.SERVER_DATA),
                    Optional.empty());
        }

        @Override
        public void close() {}
    }
}
