// Stand-in for Minecraft's RangedAttackMob, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float distanceFactor);
}
