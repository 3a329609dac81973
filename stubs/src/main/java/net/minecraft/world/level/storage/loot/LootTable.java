// Stand-in for Minecraft's LootTable, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage.loot;

// Loot is not rolled in this host; tables exist to be looked up and passed around.
public class LootTable {
    public static final LootTable EMPTY = new LootTable();
}
