// Stand-in for Minecraft's JukeboxSongPlayer, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

/** Whether a jukebox is playing a song; nothing plays music in this host, so it is always silent. */
public class JukeboxSongPlayer {
    public boolean isPlaying() { return false; }
}
