// Stand-in for NeoForge/FML's LivingChangeTargetEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity newTarget;
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) { super(entity); this.newTarget = originalTarget; }
    public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
}
