// Stand-in for Minecraft's PlayerTeam, written from this project's calls (not the maker's code).
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Set;

/** A named team and the score holders (player names or entity UUIDs) in it. */
public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }
    public Set<String> getPlayers() { return players; }
}
