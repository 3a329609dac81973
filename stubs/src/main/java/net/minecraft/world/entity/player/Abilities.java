// Stand-in for Minecraft's Abilities, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.player;

/** What a player may do: the game mode sets these. */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
