/*
 * Keeps a three-axis acceleration vector beside each hurting projectile and keeps the projectile's
 * scalar acceleration power and velocity in step with that vector. Before any setter has run for a
 * projectile, the getters derive the vector from its motion direction times its scalar power. Each
 * setter copies that vector, replaces one axis, stores the copy and pushes the result back onto
 * the projectile. The two stack helpers return a new single arrow or spectral arrow stack on each
 * call.
 */
package dev.selvolia.compat.mc;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Per-axis acceleration power for hurting projectiles. Values are kept in a side table; each
 * setter recomputes {@code accelerationPower} from all three axes and rescales the projectile's
 * current velocity along the new direction.
 */
public final class ProjectileCompat {
    /**
     * Weak keys let an entry disappear once nothing else references its projectile; the
     * synchronized wrapper guards each single get or put, not the read and write pair in set.
     */
    private static final Map<AbstractHurtingProjectile, double[]> POWER =
        Collections.synchronizedMap(new WeakHashMap<>());

    private ProjectileCompat() {}

    public static double xPower(AbstractHurtingProjectile projectile) { return power(projectile)[0]; }
    public static double yPower(AbstractHurtingProjectile projectile) { return power(projectile)[1]; }
    public static double zPower(AbstractHurtingProjectile projectile) { return power(projectile)[2]; }

    public static void setXPower(AbstractHurtingProjectile projectile, double value) { set(projectile, 0, value); }
    public static void setYPower(AbstractHurtingProjectile projectile, double value) { set(projectile, 1, value); }
    public static void setZPower(AbstractHurtingProjectile projectile, double value) { set(projectile, 2, value); }

    /** Untouched projectiles keep their natural direction scaled by the vanilla power. */
    private static double[] power(AbstractHurtingProjectile projectile) {
        var stored = POWER.get(projectile);
        if (stored != null) return stored;

        // Derived vectors are not stored, so they follow the motion until the first setter call
        // fixes the vector in the table.
        var derived = projectile.getDeltaMovement().normalize().scale(projectile.accelerationPower);
        return new double[] {derived.x, derived.y, derived.z};
    }

    private static void set(AbstractHurtingProjectile projectile, int axis, double value) {
        // Copying leaves the array already in the map untouched until the new one replaces it.
        var power = power(projectile).clone();
        power[axis] = value;
        POWER.put(projectile, power);

        var vector = new Vec3(power[0], power[1], power[2]);
        var length = vector.length();
        // The scalar power becomes the vector's length; e.g. powers (0.03, 0, 0.04) give 0.05.
        projectile.accelerationPower = length;

        // A near-zero vector has no direction, so the velocity is left as it is and only the
        // scalar power drops.
        if (length > 1.0e-9d) {
            // Keeps the current speed but points it along the new vector, with a floor so a still
            // projectile starts moving; e.g. speed 2 and vector (0.03, 0, 0.04) scale by 40 to
            // motion (1.2, 0, 1.6).
            var speed = Math.max(projectile.getDeltaMovement().length(), 0.0001d);
            projectile.setDeltaMovement(vector.scale(speed / length));
            projectile.hasImpulse = true;
        }
    }

    public static ItemStack arrowStack() { return new ItemStack(Items.ARROW); }

    public static ItemStack spectralArrowStack() { return new ItemStack(Items.SPECTRAL_ARROW); }
}
