// Stand-in for Minecraft's Schedule, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.schedule;

/** Only named as a registry's element type here. */
public class Schedule {
}
