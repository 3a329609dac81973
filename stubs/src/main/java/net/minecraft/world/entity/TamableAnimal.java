// Stand-in for Minecraft's TamableAnimal, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob {
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
}
