// Stand-in for NeoForge/FML's CriticalHitEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    /**
     * These fields are final, so listeners cannot change the multiplier or the verdict, unlike
     * with NeoForge's setters.
     */
    private final float damageMultiplier;
    private final boolean criticalHit;
    public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean isCriticalHit) {
        super(player); this.target = target; this.damageMultiplier = damageMultiplier; this.criticalHit = isCriticalHit;
    }
    public Entity getTarget() { return target; }
    public float getDamageMultiplier() { return damageMultiplier; }
    public boolean isCriticalHit() { return criticalHit; }
}
