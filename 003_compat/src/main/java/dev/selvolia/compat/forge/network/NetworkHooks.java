package dev.selvolia.compat.forge.network;

import dev.selvolia.compat.mc.EntityCompat;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;

/** Forge-shape {@code NetworkHooks}: the add-entity packet for a mod entity. */
public final class NetworkHooks {
    private NetworkHooks() {
    }

    /** Built from the {@link ServerEntity} the caller pushed on the context, else from the entity alone. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        ServerEntity serverEntity = EntityCompat.serverEntity();
        return serverEntity != null ? new ClientboundAddEntityPacket(entity, serverEntity)
                : new ClientboundAddEntityPacket(entity, 0, entity.blockPosition());
    }
}
