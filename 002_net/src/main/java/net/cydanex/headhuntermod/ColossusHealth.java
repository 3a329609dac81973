package net.cydanex.headhuntermod;

import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Damage-taken modifier for setHealth on entities other than the HeadHunter.
 *
 * Function: modifiedHealth = currentHealth - (currentHealth - targetHealth) * DAMAGE_MULTIPLIER
 * Healing, HeadHunters and client-side calls pass through unchanged.
 */
public final class ColossusHealth {
    private ColossusHealth() {}

    private static final float DAMAGE_MULTIPLIER = 1.05f;

    public static void set(LivingEntity living, float target) {
        float current = living.getHealth();
        if (target < current && !(living instanceof HeadHunterEntity) && !living.level().isClientSide()) {
            // Example: health 20 and target 10 give 20 - 10 * 1.05 = 9.5. A target of 0 gives -1,
            // so the result can drop below zero.
            float modified = current - (current - target) * DAMAGE_MULTIPLIER;
            living.setHealth(modified);
        } else {
            living.setHealth(target);
        }
    }
}
