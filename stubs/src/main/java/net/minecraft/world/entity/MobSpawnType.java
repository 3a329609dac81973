// Stand-in for Minecraft's MobSpawnType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWN_EGG, COMMAND, MOB_SUMMONED, EVENT, TRIGGERED
}
