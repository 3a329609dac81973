// Stand-in for Minecraft's ClipContext, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class ClipContext {
    public final Vec3 from, to;
    public final Block block;
    public final Fluid fluid;
    public final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this(from, to, block, fluid, CollisionContext.of(entity)); }
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext context) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.collisionContext = context;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    /**
     * Minecraft also has COLLIDER, VISUAL and FALLDAMAGE_RESETTING, and Fluid likewise has more
     * than NONE.
     */
    public enum Block { OUTLINE }
    public enum Fluid { NONE }
}
