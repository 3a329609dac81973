// Stand-in for NeoForge/FML's LivingDamageEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity) { super(entity); }

    public static class Pre extends LivingDamageEvent {
        private float newDamage;
        public Pre(LivingEntity entity, float damage) { super(entity); newDamage = damage; }
        public float getNewDamage() { return newDamage; }
        public void setNewDamage(float damage) { newDamage = damage; }
    }
}
