package net.cydanex.headhuntermod;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Reads the "Netherite mode" toggle from a plain config file the player can
 * edit with any text editor.
 *
 * Location: <configDir>/headhunter_mod-true-gear.toml
 * Key:      netherite_mode = true | false
 *
 * The file is created on first use and defaults to false. It is checked at most
 * every five seconds and re-read when it has been modified, so saving a change
 * takes effect without a restart.
 *
 * The key used to be called enable_true_difficulty_gear; a file with only the
 * old key is rewritten with the new key so no setting is lost.
 */
public final class HHConfig {
    private HHConfig() {}

    private static final String FILE = "headhunter_mod-true-gear.toml";
    private static final String KEY = "netherite_mode";
    // Earlier name of the key, kept so an existing install is not
    // silently reset. See load().
    private static final String LEGACY_KEY = "enable_true_difficulty_gear";

    private static final long CHECK_MS = 5000;

    private static String template(boolean enabledDefault) {
        return "# HeadHunter - Netherite mode\n"
                + "#\n"
                + "# Netherite mode: gives HeadHunter enchanted netherite gear.\n"
                + "#   When true, HeadHunters on TRUE difficulty spawn with a full netherite armor set\n"
                + "#   (Protection IV + Projectile Protection IV) and a netherite axe (Sharpness V + Curse of Vanishing).\n"
                + "#   When false (default), every HeadHunter uses the original base gear.\n"
                + "# Other difficulties (vanilla, hard, vhard) are never affected.\n"
                + "# Edits apply within a few seconds, no restart needed.\n"
                + KEY + " = " + enabledDefault + "\n";
    }

    /**
     * value and nextCheck are volatile for the lock-free fast path. lastModified is touched only
     * under the HHConfig.class monitor, which forceReload shares.
     */
    private static volatile boolean value = false;
    private static volatile long nextCheck = 0L;
    private static long lastModified = -1L;

    /** Current toggle value. Cheap to call from hot paths. */
    public static boolean enabled() {
        long now = System.currentTimeMillis();
        if (now < nextCheck) return value;
        synchronized (HHConfig.class) {
            // Checked again under the lock because another thread may have reloaded while this one
            // waited.
            if (now >= nextCheck) {
                // Pushed forward before loading, so a failing load is retried at most once every
                // five seconds.
                nextCheck = now + CHECK_MS;
                load();
            }
        }
        return value;
    }

    /** Force a re-read and create-the-file pass right now. */
    public static synchronized void forceReload() {
        // Resetting to -1 forces a parse even when the file's mtime is unchanged.
        lastModified = -1L;
        load();
        nextCheck = System.currentTimeMillis() + CHECK_MS;
    }

    private static Path dir() {
        try {
            return FMLPaths.CONFIGDIR.get();
        } catch (Throwable t) {
            // Falls back to a relative "config" directory when FML paths are unavailable.
            return Paths.get("config");
        }
    }

    private static void load() {
        try {
            Path dir = dir();
            Path path = dir.resolve(FILE);
            if (!Files.exists(path)) {
                // First run: write the default file so the player has it to edit.
                Files.createDirectories(dir);
                Files.write(path, template(false).getBytes(StandardCharsets.UTF_8));
                value = false;
                lastModified = Files.getLastModifiedTime(path).toMillis();
                return;
            }
            long mtime = Files.getLastModifiedTime(path).toMillis();
            if (mtime == lastModified) return;
            // Recorded before parsing. A read that fails afterwards is not retried until the file
            // changes again.
            lastModified = mtime;

            Boolean found = null;   // the current "netherite_mode" key, if present
            Boolean legacy = null;  // the old enable_true_difficulty_gear key, if present
            for (String raw : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                int eq = line.indexOf('=');
                // Skips lines without '=' and lines with an empty key.
                if (eq <= 0) continue;
                String key = line.substring(0, eq).trim();
                String val = line.substring(eq + 1).trim();
                int hash = val.indexOf('#');
                // Example: "netherite_mode = true # on" reads as true. Quoted or any other value
                // reads as false.
                if (hash >= 0) val = val.substring(0, hash).trim();
                // If a key appears more than once, the last occurrence wins.
                if (key.equals(KEY)) {
                    found = val.equalsIgnoreCase("true");
                } else if (key.equals(LEGACY_KEY)) {
                    legacy = val.equalsIgnoreCase("true");
                }
            }

            // One-time migration: if only the legacy key is present, rewrite the
            // file with netherite_mode set to the player's old choice.
            if (found == null && legacy != null) {
                Files.write(path, template(legacy).getBytes(StandardCharsets.UTF_8));
                // Records the mtime of the rewrite so the next check does not parse it again.
                lastModified = Files.getLastModifiedTime(path).toMillis();
                found = legacy;
            }
            // A missing key means false.
            value = found != null && found;
        } catch (Throwable ignored) {
            // Keep the last good value on any IO hiccup.
        }
    }
}
