// Stand-in for Minecraft's MobCategory, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}
