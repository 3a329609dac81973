// Stand-in for Minecraft's ServerAdvancementManager, written from this project's calls (not the maker's code).
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

// The server's advancements by id; the host adds them as it loads them.
public class ServerAdvancementManager {
    final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void add(AdvancementHolder advancement) { advancements.put(advancement.id(), advancement); }

    /** Loads the advancements of the data files (data/<namespace>/advancement/<path>.json): their parent and named criteria. */
    public void apply(Map<ResourceLocation, com.google.gson.JsonObject> files) {
        files.forEach((id, json) -> {
            Map<String, net.minecraft.advancements.Criterion<?>> criteria = new LinkedHashMap<>();
            json.getAsJsonObject("criteria").entrySet().forEach(c -> criteria.put(c.getKey(), new net.minecraft.advancements.Criterion<>(
                    (net.minecraft.advancements.CriterionTrigger<Object>) net.minecraft.core.registries.BuiltInRegistries.TRIGGER_TYPES.get(
                            ResourceLocation.parse(c.getValue().getAsJsonObject().get("trigger").getAsString())), null)));
            add(new AdvancementHolder(id, new net.minecraft.advancements.Advancement(
                    json.has("parent") ? java.util.Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : java.util.Optional.empty(), criteria)));
        });
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return Collections.unmodifiableCollection(advancements.values()); }
}
