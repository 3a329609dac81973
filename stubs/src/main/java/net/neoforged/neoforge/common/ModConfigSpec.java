// Stand-in for NeoForge/FML's ModConfigSpec, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.neoforged.fml.config.IConfigSpec;

/**
 * Reads and rewrites its own TOML file with a line-based parser; the NeoForge spec has no such
 * load method and leaves files to FML, which uses a full TOML library.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public Config getSpec() { Config c = new Config(); values.forEach(v -> c.map.put(v.path, v.spec)); return c; }
    public Config getValues() { Config c = new Config(); values.forEach(v -> c.map.put(v.path, v)); return c; }

    // Reads `file` as TOML; a missing file, or any missing/invalid value, makes it be rewritten with the current values.
    public void load(Path file) {
        try {
            Map<String, String> read = new HashMap<>();
            boolean fix = !Files.exists(file);
            String section = "";
            if (!fix) for (String line : Files.readAllLines(file)) {
                String s = line.substring(0, cut(line, '#')).trim();
                int eq = s.indexOf('=');
                if (s.startsWith("[")) section = s.substring(1, s.length() - 1).trim() + ".";
                else if (eq > 0) read.put(section + s.substring(0, eq).trim().replace("\"", ""), s.substring(eq + 1));
            }
            for (ConfigValue v : values) {
                String raw = read.get(String.join(".", v.path));
                v.value = raw == null ? null : v.spec.accept(raw);
                fix |= v.value == null;
            }
            if (fix) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                Files.writeString(file, write());
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    String write() {
        StringBuilder b = new StringBuilder();
        String section = "";
        for (ConfigValue<?> v : values.stream().sorted(Comparator.comparing(ModConfigSpec::section)).toList()) {
            if (!section(v).equals(section)) b.append("\n[").append(section = section(v)).append("]\n");
            if (v.spec.comment() != null) for (String c : v.spec.comment().split("\n")) b.append("#").append(c).append('\n');
            if (v.spec.min() != null) b.append("#Range: ").append(v.spec.min()).append(" ~ ").append(v.spec.max()).append('\n');
            b.append(v.path.get(v.path.size() - 1)).append(" = ").append(format(v.get())).append('\n');
        }
        return b.toString();
    }

    static String section(ConfigValue<?> v) { return String.join(".", v.path.subList(0, v.path.size() - 1)); }

    static String format(Object o) {
        if (o instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        if (o instanceof List<?> l) return l.stream().map(ModConfigSpec::format).collect(Collectors.joining(", ", "[", "]"));
        return String.valueOf(o);
    }

    // Index of the first `c` outside a quoted string, or the length.
    static int cut(String s, char c) {
        boolean q = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' && q) i++;
            else if (ch == '"') q = !q;
            else if (ch == c && !q) return i;
        }
        return s.length();
    }

    static Object parse(String s) {
        s = s.trim();
        // Escapes are undone by dropping the backslash, so an escaped n reads as n, not the
        // newline TOML gives; single-quoted literal strings fail to parse.
        if (s.startsWith("\"")) return s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1");
        if (s.startsWith("[")) {
            List<Object> l = new ArrayList<>();
            for (s = s.substring(1, s.lastIndexOf(']')); !s.isBlank(); ) {
                int i = cut(s, ',');
                l.add(parse(s.substring(0, i)));
                s = i < s.length() ? s.substring(i + 1) : "";
            }
            return l;
        }
        if (s.equals("true") || s.equals("false")) return Boolean.valueOf(s);
        return s.matches("[+-]?\\d+") ? (Object) Long.valueOf(s) : Double.valueOf(s);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        private String comment;
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        /**
         * A pending comment is dropped here; NeoForge attaches it to the pushed section.
         */
        public Builder push(String name) { path.add(name); comment = null; return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public <T> ConfigValue<T> define(String name, T def) { return add(name, def, null, null); }
        public <V extends Comparable<? super V>> ConfigValue<V> defineInRange(String name, V def, V min, V max) { return add(name, def, min, max); }
        <T> ConfigValue<T> add(String name, T def, Comparable min, Comparable max) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            ConfigValue<T> v = new ConfigValue<>(List.copyOf(p), new ValueSpec(comment, def, min, max, RestartType.NONE));
            comment = null;
            values.add(v);
            return v;
        }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        public final List<String> path;
        public final ValueSpec spec;
        /**
         * Unlike here, NeoForge's get throws IllegalStateException when called before the config
         * is loaded instead of giving the default.
         */
        T value;
        ConfigValue(List<String> path, ValueSpec spec) { this.path = path; this.spec = spec; }
        // The loaded value, or the default before a load.
        public T get() { return value != null ? value : (T) spec.def(); }
    }

    public enum RestartType { NONE }

    public record ValueSpec(String comment, Object def, Comparable min, Comparable max, RestartType restartType) {
        // The raw TOML text converted to the default's type, or null when it does not fit or is out of range.
        Object accept(String raw) {
            try {
                Object v = parse(raw);
                if (def instanceof Number && v instanceof Number n) v = def instanceof Double ? (Object) n.doubleValue() : def instanceof Integer ? (Object) n.intValue() : (Object) n.longValue();
                if (!(def instanceof List ? v instanceof List : def.getClass().isInstance(v))) return null;
                // An out-of-range number counts as invalid, so the default is used and written
                // back; NeoForge clamps it to the nearer bound.
                return min != null && (min.compareTo(v) > 0 || max.compareTo(v) < 0) ? null : v;
            } catch (RuntimeException e) { return null; }
        }
    }

    // Values or specs keyed by their path, as read through getRaw/get.
    public static class Config {
        final Map<List<String>, Object> map = new LinkedHashMap<>();
        public <T> T getRaw(String path) { return getRaw(List.of(path.split("\\."))); }
        public <T> T getRaw(List<String> path) { return (T) map.get(path); }
        public <T> T get(List<String> path) { return getRaw(path); }
    }
}
