// Stand-in for Minecraft's PackMetadataSection, written from this project's calls (not the maker's code).
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Optional;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

// supportedFormats is carried as given; the "supported_formats" JSON entry is not read.
public record PackMetadataSection(Component description, int packFormat, Optional<?> supportedFormats) {
    public static final MetadataSectionSerializer<PackMetadataSection> TYPE = new MetadataSectionSerializer<>() {
        public String getMetadataSectionName() { return "pack"; }
        public PackMetadataSection fromJson(JsonObject json) {
            JsonElement d = json.get("description");
            return new PackMetadataSection(Component.literal(d == null ? "" : d.isJsonPrimitive() ? d.getAsString() : d.toString()),
                    json.get("pack_format").getAsInt(), Optional.empty());
        }
    };
}
