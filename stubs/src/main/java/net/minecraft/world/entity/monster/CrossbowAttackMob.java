// Stand-in for Minecraft's CrossbowAttackMob, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.monster;

public interface CrossbowAttackMob extends RangedAttackMob {
}
