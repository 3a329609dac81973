package dev.selvolia.compat;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Forge's `PortalInfo`: the position, motion and rotation an entity arrives with. */
public class PortalInfo {
    /**
     * Fields are final, but the Vec3 values are shared with the caller, not copied.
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
