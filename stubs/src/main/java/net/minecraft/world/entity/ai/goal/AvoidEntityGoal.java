// Stand-in for Minecraft's AvoidEntityGoal, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Runs away from the nearest entity of a class that comes within the given distance. */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3, maxDist),
                        e -> e != mob && e.isAlive() && !(e instanceof Player p && (p.isCreative() || p.isSpectator()))).stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return toAvoid != null;
    }

    @Override
    public boolean canContinueToUse() { return mob.getNavigation().isInProgress(); }

    @Override
    public void start() {
        Vec3 away = mob.position().subtract(toAvoid.position());
        // The mob flees straight 8 blocks away, or 1 block along x when it stands on the same
        // spot; Minecraft picks a random spot away and gives up when none is found.
        Vec3 flee = mob.position().add(away.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : away.normalize().scale(8));
        mob.getNavigation().moveTo(flee.x, flee.y, flee.z, walkSpeed);
    }

    @Override
    public void stop() { toAvoid = null; }

    @Override
    public void tick() {
        // Within 7 blocks, the mob paths again each tick at sprint speed to the point mirrored
        // through itself; Minecraft only switches the speed of the path it already has.
        if (toAvoid != null && mob.distanceToSqr(toAvoid) < 49) mob.getNavigation().moveTo(mob.getX() + (mob.getX() - toAvoid.getX()),
                mob.getY(), mob.getZ() + (mob.getZ() - toAvoid.getZ()), sprintSpeed);
    }
}
