// Stand-in for Minecraft's CrossbowAttackMob, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface CrossbowAttackMob extends RangedAttackMob {
    LivingEntity getTarget();
}
