// Stand-in for NeoForge/FML's ModConfig, written from this project's calls (not the maker's code).
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.neoforged.fml.ModContainer;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
    // Every config created so far, in creation order; loadAll reads them.
    public static final List<ModConfig> ALL = new ArrayList<>();
    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;
    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type; this.spec = spec;
        this.fileName = fileName != null ? fileName : container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        ALL.add(this);
    }
    public Type getType() { return type; }
    public IConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }
    public void load(Path dir) { spec.load(dir.resolve(fileName)); }
    public static void loadAll(Path dir) { ALL.forEach(c -> c.load(dir)); }
}
