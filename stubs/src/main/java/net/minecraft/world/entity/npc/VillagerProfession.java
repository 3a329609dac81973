// Stand-in for Minecraft's VillagerProfession, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.npc;

/** Only named as a registry's element type here. */
public class VillagerProfession {
}
