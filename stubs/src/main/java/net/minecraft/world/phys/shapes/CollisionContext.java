// Stand-in for Minecraft's CollisionContext, written from this project's calls (not the maker's code).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

// The entity a collision query is made for, or none.
public interface CollisionContext {
    Entity getEntity();

    static CollisionContext empty() { return () -> null; }
    static CollisionContext of(Entity entity) { return () -> entity; }
}
