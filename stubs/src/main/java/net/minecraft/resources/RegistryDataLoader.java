// Stand-in for Minecraft's RegistryDataLoader, written for this project's host (not the maker's code).
package net.minecraft.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Builds the server's registries: the built-in ones plus those a world reads from data files
 * (damage types, enchantments, painting variants), filled with the game's own entries and the
 * {@code data/<namespace>/<kind>/<name>.json} files found on the class path, and every registry's
 * tags from the {@code data/<namespace>/tags/...} files.
 */
public final class RegistryDataLoader {
    private RegistryDataLoader() {
    }

    /**
     * This takes no arguments and reads the class path, while the game's loader reads data packs
     * through a resource manager.
     */
    public static RegistryAccess load() {
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        // Each damage type gets its path as message id and exhaustion 0.1, unlike the game's
        // values for each type.
        for (ResourceKey<DamageType> key : DamageTypes.ALL) damageTypes.register(key, new DamageType(key.location().getPath(), 0.1F));
        // Only message_id and exhaustion (default 0) are read, while the game requires exhaustion
        // and scaling and also reads effects and death message type.
        listJson("damage_type").forEach((id, json) -> damageTypes.register(ResourceKey.create(Registries.DAMAGE_TYPE, id),
                new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0)));

        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        for (ResourceKey<Enchantment> key : gameEnchantments()) {
            // Each game enchantment gets max level 5 and no effects here, not its own data.
            enchantments.register(key, new Enchantment(Component.translatable("enchantment.minecraft." + key.location().getPath()), 5,
                    DataComponentMap.EMPTY));
        }
        // max_level defaults to 1 here, while the game requires it along with weight, costs and
        // slots.
        listJson("enchantment").forEach((id, json) -> enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, id),
                new Enchantment(description(json), json.has("max_level") ? json.get("max_level").getAsInt() : 1, DataComponentMap.EMPTY)));

        // No painting variants are registered or read from files here, unlike the game.
        MappedRegistry<PaintingVariant> paintings = new MappedRegistry<>(Registries.PAINTING_VARIANT);
        List<Registry<?>> all = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(all::add);
        all.add(damageTypes);
        all.add(enchantments);
        all.add(paintings);
        all.forEach(RegistryDataLoader::bindTags);
        return new RegistryAccess.ImmutableRegistryAccess(all);
    }

    /** The keys named in {@link Enchantments}. */
    @SuppressWarnings("unchecked")
    private static List<ResourceKey<Enchantment>> gameEnchantments() {
        List<ResourceKey<Enchantment>> keys = new ArrayList<>();
        for (var field : Enchantments.class.getFields()) {
            try {
                if (field.get(null) instanceof ResourceKey<?> key) keys.add((ResourceKey<Enchantment>) key);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    private static Component description(JsonObject json) {
        if (!json.has("description")) return Component.empty();
        var d = json.get("description");
        if (d.isJsonPrimitive()) return Component.literal(d.getAsString());
        JsonObject o = d.getAsJsonObject();
        return o.has("translate") ? Component.translatable(o.get("translate").getAsString()) : Component.literal(o.get("text").getAsString());
    }

    /**
     * Binds a registry's tags from {@code data/<namespace>/tags/<registry path>/<tag>.json} ({@code tags/<registry
     * namespace>/<registry path>} for a registry outside {@code minecraft}); a tag's {@code values} are entry ids.
     * A registry with no tag files keeps the tags it has.
     */
    private static <T> void bindTags(Registry<T> registry) {
        ResourceLocation r = registry.key().location();
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        listJson("tags/" + (r.getNamespace().equals("minecraft") ? "" : r.getNamespace() + "/") + r.getPath()).forEach((id, json) -> {
            List<Holder<T>> values = new ArrayList<>();
            for (JsonElement value : json.getAsJsonArray("values")) {
                // Ids missing from the registry are dropped silently, and tag references and
                // optional entries are not handled, while the game fails on a missing required
                // entry.
                registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(value.getAsString()))).ifPresent(values::add);
            }
            tags.put(TagKey.create(registry.key(), id), values);
        });
        if (!tags.isEmpty()) registry.bindTags(tags);
    }

    /** Every {@code data/<namespace>/<kind>/<path>.json} on the class path, by {@code namespace:path}; kind may have several folders. */
    public static Map<ResourceLocation, JsonObject> listJson(String kind) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(RegistryDataLoader.class.getClassLoader().getResources("data"))) {
                String dir = url.toString().endsWith("/") ? url.toString() : url + "/";
                for (String name : entries(url)) {
                    String[] parts = name.split("/", 2);
                    if (parts.length < 2 || !parts[1].startsWith(kind + "/") || !parts[1].endsWith(".json")) continue;
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[1].substring(kind.length() + 1, parts[1].length() - 5));
                    try (InputStream in = new URL(dir + name).openStream()) {
                        out.put(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the data files", e);
        }
        return out;
    }

    /** The files under a {@code data} folder, as paths relative to it. */
    private static List<String> entries(URL dataDir) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(dataDir.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) dataDir.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.startsWith("data/") && !n.endsWith("/")).forEach(n -> names.add(n.substring(5)));
            }
        } else {
            Path root = Paths.get(dataDir.toURI());
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        return names;
    }
}
