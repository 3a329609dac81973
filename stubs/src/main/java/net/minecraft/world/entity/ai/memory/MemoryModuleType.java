// Stand-in for Minecraft's MemoryModuleType, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.ai.memory;

/** Only named as a registry's element type here. */
public class MemoryModuleType<T> {
}
