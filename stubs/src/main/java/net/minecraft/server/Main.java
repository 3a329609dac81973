// Stand-in for Minecraft's dedicated server Main, written for this project's host (not the maker's code).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec2;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * The host: loads the mods, starts a server (overworld and nether) with one player, and reads console
 * commands from standard input, one a line, run as that player.
 */
public final class Main {
    private Main() {
    }

    private static final java.util.Map<String, Integer> EFFECTS = new java.util.LinkedHashMap<>();

    /** One line of what the server shows. */
    public static synchronized void log(String line) {
        flushEffects();
        System.out.println(line);
    }

    /** A sound or particle in the world; those of one tick (or one command) print together as one line. */
    public static synchronized void effect(String what) { EFFECTS.merge(what, 1, Integer::sum); }

    public static synchronized void flushEffects() {
        if (EFFECTS.isEmpty()) return;
        StringBuilder line = new StringBuilder("[sounds and particles]");
        EFFECTS.forEach((what, n) -> line.append(' ').append(what).append(n > 1 ? " x" + n : "").append(','));
        EFFECTS.clear();
        System.out.println(line.substring(0, line.length() - 1));
    }

    /** Loads the mods (once) and starts a fresh server over the game's and the mods' data. */
    public static MinecraftServer startServer() {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(RegistryDataLoader.load());
        ServerLifecycleHooks.setCurrentServer(server);
        return server;
    }

    /** What a command typed by the player runs as: the player, where the player stands. */
    public static CommandSourceStack source(ServerPlayer player) {
        return new CommandSourceStack(CommandSource.NULL, player.position(), new Vec2(player.getXRot(), player.getYRot()),
                player.serverLevel(), 4, player.getScoreboardName(), player.getDisplayName(), player.server, player);
    }

    public static void main(String[] args) throws IOException {
        MinecraftServer server = startServer();
        log("Mods: " + String.join(", ", net.neoforged.fml.ModList.get().getSortedMods().stream().map(ModContainer::getModId).toList()));
        ServerPlayer player = server.addPlayer(args.length > 0 ? args[0] : "Player");
        log("Player " + player.getScoreboardName() + " is in the world at 0 64 0. Commands: summon, give, item, use, attack, interact, effect, gamemode, kill, tp, team, tick N, list, stop (see README)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            server.getCommands().performPrefixedCommand(source(player), line);
        }
        log("[stopped]");
    }
}
