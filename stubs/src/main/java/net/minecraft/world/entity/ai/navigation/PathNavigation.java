// Stand-in for Minecraft's PathNavigation, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks a mob in a straight line toward a point or an entity, at a share of its movement speed. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private Entity follow;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.goal = new Vec3(x, y, z);
        this.follow = null;
        this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        this.follow = entity;
        this.goal = null;
        this.speed = speed;
        return true;
    }

    public boolean isDone() { return goal == null && follow == null; }
    public boolean isInProgress() { return !isDone(); }
    public void stop() {
        goal = null;
        follow = null;
    }

    /** One step; arriving within half a block ends the walk. */
    public void tick() {
        Vec3 to = follow != null ? follow.position() : goal;
        if (to == null) return;
        double dx = to.x - mob.getX(), dz = to.z - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.5 || follow != null && !follow.isAlive()) {
            stop();
            return;
        }
        double step = Math.min(dist, speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        mob.setDeltaMovement(dx / dist * step, mob.getDeltaMovement().y, dz / dist * step);
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        mob.setYBodyRot(mob.getYRot());
    }
}
