// Stand-in for Minecraft's GoalSelector, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Runs a mob's goals each tick: stops those that can't go on, starts usable ones that no running
 * goal of higher priority (lower number) blocks on a shared flag, then ticks the running ones.
 */
public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
    }

    public Set<WrappedGoal> getAvailableGoals() { return Set.copyOf(goals); }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.isRunning() && !w.getGoal().canContinueToUse()) w.stop();
        }
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !canStart(w) || !w.getGoal().canUse()) continue;
            for (WrappedGoal other : goals) {
                if (other != w && other.isRunning() && shareFlag(w, other)) other.stop();
            }
            w.start();
        }
        for (WrappedGoal w : new ArrayList<>(goals)) {
            if (w.isRunning()) w.getGoal().tick();
        }
    }

    private boolean canStart(WrappedGoal w) {
        for (WrappedGoal other : goals) {
            if (other != w && other.isRunning() && shareFlag(w, other)
                    && (other.getPriority() <= w.getPriority() || !other.getGoal().isInterruptable())) {
                return false;
            }
        }
        return true;
    }

    private static boolean shareFlag(WrappedGoal a, WrappedGoal b) {
        return a.getGoal().getFlags().stream().anyMatch(b.getGoal().getFlags()::contains);
    }
}
