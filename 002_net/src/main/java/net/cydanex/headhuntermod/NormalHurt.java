package net.cydanex.headhuntermod;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Turns a health decrease into generic damage so the normal damage handling applies.
 * Includes a re-entrance guard and a per-hit cap; head hunters, the client side and
 * health increases set the health directly.
 */
public final class NormalHurt {

    private static final float MAX_PER_HIT = 100.0F;
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    private NormalHurt() {}

    public static void set(LivingEntity entity, float newHealth) {
        float oldHealth = entity.getHealth();
        // Negated so a NaN target, equal health or any raise skips damage; nested calls coming
        // back from hurt see BUSY and also write directly.
        if (!(newHealth < oldHealth)
                || entity instanceof HeadHunterEntity
                || entity.level().isClientSide()
                || BUSY.get()) {
            entity.setHealth(newHealth);
            return;
        }
        BUSY.set(true);
        try {
            Holder.Reference<DamageType> generic = ((LevelAccessor) entity.level()).registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DamageTypes.GENERIC);
            DamageSource src = new DamageSource(generic, (Entity) null);
            // Cleared so the hit is not swallowed by the invulnerability window left by a recent
            // hit.
            entity.invulnerableTime = 0;
            // Capped: dropping 500 to 0 deals only 100, before armour or other reductions.
            entity.hurt(src, Math.min(oldHealth - newHealth, MAX_PER_HIT));
        } finally {
            BUSY.set(false);
        }
    }
}
