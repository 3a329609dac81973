package dev.selvolia.compat.mc;

import net.minecraft.world.phys.Vec3;

/**
 * Where a portal sends an entity: position, speed and rotation.
 */
public class PortalInfo {

    /**
     * All four fields are final and set only by the constructor.
     */
    public final Vec3 pos;
    public final Vec3 speed;
    public final float yRot;
    public final float xRot;

    public PortalInfo(Vec3 pos, Vec3 speed, float yRot, float xRot) {
        this.pos = pos;
        this.speed = speed;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
