// Stand-in for NeoForge/FML's EntityEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

// Base classes stay abstract: the bus refuses an abstract event whose superclass is concrete.
public abstract class EntityEvent extends Event {
    private final Entity entity;
    public EntityEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}
