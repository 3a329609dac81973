// Stand-in for Minecraft's ClientboundSetEntityMotionPacket, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final double xa, ya, za;

    /**
     * Motion is kept exact here, while the game's packet clamps each axis to ±3.9 and rounds it.
     */
    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        this.xa = motion.x;
        this.ya = motion.y;
        this.za = motion.z;
    }
    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.getId(), entity.getDeltaMovement()); }

    public int getId() { return id; }
    public double getXa() { return xa; }
    public double getYa() { return ya; }
    public double getZa() { return za; }
}
