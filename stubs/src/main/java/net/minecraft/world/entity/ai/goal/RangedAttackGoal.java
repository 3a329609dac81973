// Stand-in for Minecraft's RangedAttackGoal, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/** Closes in to the attack radius and shoots every interval while the target is seen. */
public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    private final double speedModifier;
    private final int attackInterval;
    private final float attackRadius;
    private int attackTime = -1;

    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this.rangedAttackMob = mob;
        this.mob = (Mob) mob;
        this.speedModifier = speedModifier;
        this.attackInterval = attackInterval;
        this.attackRadius = attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void stop() {
        attackTime = -1;
        mob.getNavigation().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double distSqr = mob.distanceToSqr(target);
        boolean seen = mob.getSensing().hasLineOfSight(target);
        // This stub halts as soon as the target is in radius and seen and never aims the mob's
        // look, while Minecraft's goal waits until the target has been seen for several ticks and
        // turns the mob to look at it.
        if (distSqr <= attackRadius * attackRadius && seen) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(target, speedModifier);
        if (--attackTime == 0) {
            if (!seen) return;
            float f = (float) Math.sqrt(distSqr) / attackRadius;
            rangedAttackMob.performRangedAttack(target, Math.max(0.1F, Math.min(1, f)));
            attackTime = attackInterval;
        } else if (attackTime < 0) {
            attackTime = attackInterval;
        }
    }
}
