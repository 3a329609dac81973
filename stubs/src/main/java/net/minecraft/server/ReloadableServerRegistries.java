// Stand-in for Minecraft's ReloadableServerRegistries, written from this project's calls (not the maker's code).
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    /** The server's loot tables; none are loaded here, so every key gives the empty table. */
    public static class Holder {
        public LootTable getLootTable(ResourceKey<LootTable> key) { return LootTable.EMPTY; }
    }
}
