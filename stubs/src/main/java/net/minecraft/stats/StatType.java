// Stand-in for Minecraft's StatType, written from this project's calls (not the maker's code).
package net.minecraft.stats;

import net.minecraft.core.Registry;

// A kind of statistic counted per entry of a registry (items used, blocks mined, ...).
public class StatType<T> {
    final Registry<T> registry;

    public StatType(Registry<T> registry) { this.registry = registry; }

    public Registry<T> getRegistry() { return registry; }
}
