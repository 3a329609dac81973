// Stand-in for Minecraft's ServerEntity, written from this project's calls (not the maker's code).
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

/** The server's tracking record of one entity, handed to the entity when its spawn packet is built. */
public class ServerEntity {
    private final ServerLevel level;
    private final Entity entity;

    public ServerEntity(ServerLevel level, Entity entity) {
        this.level = level;
        this.entity = entity;
    }

    public ServerLevel getLevel() { return level; }
    public Entity getEntity() { return entity; }
}
