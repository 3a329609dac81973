// Stand-in for Minecraft's PathPackResources, written from this project's calls (not the maker's code).
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

// A pack read from a directory: <root>/pack.mcmeta and <root>/<assets|data>/<namespace>/<path>.
public class PathPackResources implements PackResources {
    private final PackLocationInfo location;
    private final Path root;

    public PathPackResources(PackLocationInfo location, Path root) { this.location = location; this.root = root; }

    static IoSupplier<InputStream> file(Path p) { return Files.isRegularFile(p) ? () -> Files.newInputStream(p) : null; }

    /**
     * Element names are joined and resolved as given, with no path check, unlike the public class,
     * which validates the path first.
     */
    public IoSupplier<InputStream> getRootResource(String... elements) { return file(root.resolve(String.join("/", elements))); }
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation loc) { return file(root.resolve(type.getDirectory()).resolve(loc.getNamespace()).resolve(loc.getPath())); }

    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        Path dir = base.resolve(path);
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(Files::isRegularFile).sorted().forEach(p -> output.accept(
                    ResourceLocation.fromNamespaceAndPath(namespace, base.relativize(p).toString().replace('\\', '/')), file(p)));
        } catch (IOException ignored) {
        }
    }

    /**
     * Every directory name is taken as a namespace here, while the public class skips, with a
     * logged warning, names that are not valid namespaces.
     */
    public Set<String> getNamespaces(PackType type) {
        Set<String> out = new HashSet<>();
        try (Stream<Path> dirs = Files.list(root.resolve(type.getDirectory()))) {
            dirs.filter(Files::isDirectory).forEach(p -> out.add(p.getFileName().toString()));
        } catch (IOException ignored) {
        }
        return out;
    }

    public <T> T getMetadataSection(MetadataSectionSerializer<T> serializer) throws IOException {
        IoSupplier<InputStream> meta = getRootResource("pack.mcmeta");
        if (meta == null) return null;
        try (Reader r = new InputStreamReader(meta.get(), StandardCharsets.UTF_8)) {
            // Malformed JSON throws out of this method in this stub, whereas the public class logs
            // the error and gives null.
            JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
            String name = serializer.getMetadataSectionName();
            return json.has(name) ? serializer.fromJson(json.getAsJsonObject(name)) : null;
        }
    }

    public PackLocationInfo location() { return location; }
    public void close() {}
}
