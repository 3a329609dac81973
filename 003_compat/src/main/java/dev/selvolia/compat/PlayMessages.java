package dev.selvolia.compat;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Forge's `PlayMessages`. */
public final class PlayMessages {
    private PlayMessages() {
    }

    /**
     * Stand-in for Forge's spawn-entity message. The buffer constructor reads nothing, so
     * {@link #getEntity} returns null for a message built from a buffer.
     */
    public static class SpawnEntity {
        private final Entity entity;

        public SpawnEntity(FriendlyByteBuf buf) {
            // No bytes are read from buf, so the caller's buffer position stays where it was.
            this.entity = null;
        }

        /** The fields of a Forge spawn message; like the buffer form, it carries no entity. */
        public SpawnEntity(int typeId, int entityId, UUID uuid, double x, double y, double z, byte pitch, byte yaw,
                byte headYaw, int velX, int velY, int velZ, FriendlyByteBuf buf) {
            this(buf);
        }

        public SpawnEntity(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity(Level world) {
            // The world argument is unused; the stored entity is returned as it is.
            return entity;
        }
    }
}
