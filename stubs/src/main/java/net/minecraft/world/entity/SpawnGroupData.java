// Stand-in for Minecraft's SpawnGroupData, written from this project's calls (not the maker's code).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
