// Stand-in for NeoForge's ServerLifecycleHooks, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

/** The running server, if any. */
public final class ServerLifecycleHooks {
    private static MinecraftServer current;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() { return current; }
    public static void setCurrentServer(MinecraftServer server) { current = server; }
}
