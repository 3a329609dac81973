// Stand-in for NeoForge/FML's EntityJoinLevelEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityJoinLevelEvent extends EntityEvent {
    public EntityJoinLevelEvent(Entity entity) { super(entity); }
}
