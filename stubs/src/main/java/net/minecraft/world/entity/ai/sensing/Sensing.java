// Stand-in for Minecraft's Sensing, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Line of sight: the levels here have no walls above the ground, so only the ground blocks it. */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean hasLineOfSight(Entity other) {
        return other.level() == mob.level() && other.getEyeY() >= mob.level().getGroundY(other.getX(), other.getZ());
    }
}
