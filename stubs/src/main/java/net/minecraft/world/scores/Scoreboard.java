// Stand-in for Minecraft's Scoreboard, written from this project's calls (not the maker's code).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The teams of a level and which team each score holder is in. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, PlayerTeam::new); }
    public PlayerTeam getPlayersTeam(String entry) { return teamOf.get(entry); }

    public boolean addPlayerToTeam(String entry, PlayerTeam team) {
        removePlayerFromTeam(entry);
        teamOf.put(entry, team);
        team.getPlayers().add(entry);
        return true;
    }

    public boolean removePlayerFromTeam(String entry) {
        PlayerTeam old = teamOf.remove(entry);
        if (old != null) old.getPlayers().remove(entry);
        return old != null;
    }
}
