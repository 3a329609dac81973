// Stand-in for NeoForge/FML's ProjectileImpactEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
    public ProjectileImpactEvent(Projectile projectile) { super(projectile); }
}
