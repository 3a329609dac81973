// Stand-in for Minecraft's ServerBossEvent, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar and the players who see it. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) net.minecraft.server.Main.log("[boss bar to " + player.getScoreboardName() + "] " + getName().getString());
    }
    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) net.minecraft.server.Main.log("[boss bar off for " + player.getScoreboardName() + "] " + getName().getString());
    }
    public Set<ServerPlayer> getPlayers() { return players; }
}
