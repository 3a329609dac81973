// Stand-in for Minecraft's PackResources, written from this project's calls (not the maker's code).
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * Declares a pack's resource access; unlike Minecraft's interface it has no default packId() or
 * knownPackInfo(), so read both from location().
 */
public interface PackResources extends AutoCloseable {
    IoSupplier<InputStream> getRootResource(String... elements);
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);
    void listResources(PackType type, String namespace, String path, ResourceOutput output);
    Set<String> getNamespaces(PackType type);
    <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) throws IOException;
    PackLocationInfo location();
    @Override void close();

    @FunctionalInterface
    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
