// Stand-in for Minecraft's JukeboxSongPlayer, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

/** Whether a jukebox is playing a song; nothing plays music in this host, so it starts silent. */
public class JukeboxSongPlayer {
    private boolean playing;

    public boolean isPlaying() { return playing; }
}
