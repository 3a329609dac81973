// Stand-in for Minecraft's DifficultyInstance, written from this project's calls (not the maker's code).
package net.minecraft.world;

/** The difficulty at a place and time. */
public class DifficultyInstance {
    private final Difficulty base;
    private final long gameTime;

    public DifficultyInstance(Difficulty base, long gameTime) {
        this.base = base;
        this.gameTime = gameTime;
    }

    public Difficulty getDifficulty() { return base; }
}
