// Stand-in for Minecraft's ClientboundAddEntityPacket, written from this project's calls (not the maker's code).
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

// What a client needs to create an entity: id, uuid, type, position, rotation, velocity and a data int.
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id, data;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x, y, z, xa, ya, za;
    private final float xRot, yRot, yHeadRot;

    /**
     * Values are kept exact here, while the game's packet rounds angles to 1/256 of a turn and
     * clamps and rounds velocity.
     */
    public ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, float xRot, float yRot, EntityType<?> type, int data, Vec3 velocity, double yHeadRot) {
        this.id = id;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.type = type;
        this.data = data;
        this.xa = velocity.x;
        this.ya = velocity.y;
        this.za = velocity.z;
        this.yHeadRot = (float) yHeadRot;
    }
    public ClientboundAddEntityPacket(Entity e, ServerEntity serverEntity) {
        // serverEntity is ignored here, while the game takes position, rotation and motion from
        // the ServerEntity's last sent values rather than from the live entity.
        this(e.getId(), e.getUUID(), e.getX(), e.getY(), e.getZ(), e.getXRot(), e.getYRot(), e.getType(), 0, e.getDeltaMovement(), e.getYHeadRot());
    }
    // Placed at the given block position instead of the entity's own.
    public ClientboundAddEntityPacket(Entity e, int data, BlockPos pos) {
        this(e.getId(), e.getUUID(), pos.getX(), pos.getY(), pos.getZ(), e.getXRot(), e.getYRot(), e.getType(), data, e.getDeltaMovement(), e.getYHeadRot());
    }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getXa() { return xa; }
    public double getYa() { return ya; }
    public double getZa() { return za; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public float getYHeadRot() { return yHeadRot; }
    public int getData() { return data; }
}
