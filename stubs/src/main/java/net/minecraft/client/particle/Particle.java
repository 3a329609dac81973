// Stand-in for Minecraft's Particle, written from this project's calls (not the maker's code).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

// Plain motion: no block collision, so a particle with physics moves freely.
public abstract class Particle {
    /**
     * Each tick lowers yd by gravity, moves by the velocity and damps it by friction, until age
     * passes lifetime.
     */
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround, hasPhysics = true, removed, speedUpWhenYMotionIsBlocked;
    protected float bbWidth = 0.6F, bbHeight = 1.8F;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F;
    protected float rCol = 1, gCol = 1, bCol = 1, alpha = 1, roll, oRoll;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        // Velocity is kept exactly as given, whereas Minecraft's constructor adds random spread to
        // it.
        this.xd = xd; this.yd = yd; this.zd = zd;
    }

    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
    }
    public void move(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    protected void setSize(float width, float height) { bbWidth = width; bbHeight = height; }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    protected void setAlpha(float alpha) { this.alpha = alpha; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
    // No world light is computed here.
    protected int getLightColor(float partialTick) { return 0; }
    public abstract ParticleRenderType getRenderType();
}
