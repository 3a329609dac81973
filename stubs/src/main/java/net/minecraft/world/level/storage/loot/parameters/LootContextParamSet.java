// Stand-in for Minecraft's LootContextParamSet, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage.loot.parameters;

// Names which context values a loot table may use; only passed around here.
public class LootContextParamSet {
}
