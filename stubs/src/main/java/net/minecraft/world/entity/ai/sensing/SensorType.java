// Stand-in for Minecraft's SensorType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.sensing;

/** Only named as a registry's element type here. */
public class SensorType<T> {
}
