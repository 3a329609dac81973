// Stand-in for Minecraft's Team, written from this project's calls (not the maker's code).
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String getName();

    public boolean isAlliedTo(Team other) { return other == this; }
}
