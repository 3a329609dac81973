// Stand-in for Minecraft's Pack, written from this project's calls (not the maker's code).
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class Pack {
    public final PackLocationInfo location;
    public final ResourcesSupplier resources;
    public final Metadata metadata;
    public final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location; this.resources = resources; this.metadata = metadata; this.selectionConfig = selectionConfig;
    }

    // Reads pack.mcmeta through the primary opener; null when it is missing or unreadable.
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig config) {
        try (PackResources r = resources.openPrimary(location)) {
            PackMetadataSection section = r.getMetadataSection(PackMetadataSection.TYPE);
            // Only the description and pack format are kept, and no check is made against the
            // running version, unlike the public class, which also works out compatibility,
            // requested features and overlays.
            return section == null ? null : new Pack(location, resources, new Metadata(section.description(), section.packFormat()), config);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() { return location.id(); }
    public PackResources open() { return resources.openFull(location, metadata); }

    public record Metadata(Component description, int packFormat) {
    }

    public enum Position { TOP, BOTTOM }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);
        PackResources openFull(PackLocationInfo location, Metadata metadata);
    }
}
