// Stand-in for Minecraft's DeltaTracker, written from this project's calls (not the maker's code).
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    // Holds the current partial tick; callers that run normally see the frozen value while paused.
    public static class Timer implements DeltaTracker {
        public float partialTick, pausedPartialTick;
        public boolean paused;

        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return runsNormally && paused ? pausedPartialTick : partialTick; }
    }
}
