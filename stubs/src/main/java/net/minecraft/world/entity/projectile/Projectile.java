// Stand-in for Minecraft's Projectile, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Something shot: each tick it moves by its motion and hits the first entity (not its owner) or
 * block in its way.
 */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }

    /** Sets the motion along the direction at the given speed; inaccuracy spreads it at random. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize().add(random(inaccuracy), random(inaccuracy), random(inaccuracy)).scale(velocity);
        setDeltaMovement(dir);
        double h = Math.sqrt(dir.x * dir.x + dir.z * dir.z);
        setYRot((float) Math.toDegrees(Math.atan2(dir.x, dir.z)));
        setXRot((float) Math.toDegrees(Math.atan2(dir.y, h)));
    }

    private double random(float inaccuracy) { return level().getRandom().nextGaussian() * 0.0075 * inaccuracy; }

    @Override
    public void tick() {
        baseTick();
        Vec3 motion = getDeltaMovement();
        AABB sweep = getBoundingBox().expandTowards(motion).inflate(0.3);
        for (Entity e : level().getEntities(this, sweep, e -> e != owner && e.isAlive() && e.isPickable())) {
            onHit(new EntityHitResult(e));
            if (isRemoved()) return;
        }
        Vec3 next = position().add(motion);
        BlockPos pos = BlockPos.containing(next);
        if (!level().getBlockState(pos).isAir()) {
            onHit(new BlockHitResult(next, net.minecraft.core.Direction.UP, pos, false));
            if (isRemoved()) return;
        }
        if (!isNoGravity()) setDeltaMovement(motion.add(0, -getGravity(), 0));
        setPos(next);
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult result) { }
    protected void onHitBlock(BlockHitResult result) { }
}
