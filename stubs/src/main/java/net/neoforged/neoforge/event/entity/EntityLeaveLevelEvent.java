// Stand-in for NeoForge/FML's EntityLeaveLevelEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityLeaveLevelEvent extends EntityEvent {
    public EntityLeaveLevelEvent(Entity entity) { super(entity); }
}
