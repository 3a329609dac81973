package dev.selvolia.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Minimal shim around Forge's `LootDataManager`. Lookups go through
 * `MinecraftServer.reloadableRegistries()`; without a server the empty loot
 * table is returned.
 */
public class LootDataManager {

    private final MinecraftServer server;

    public LootDataManager(final MinecraftServer server) {
        this.server = server;
    }

    public LootTable getLootTable(final ResourceLocation location) {
        // With a null server, no registry lookup happens and the shared empty table is returned.
        if (this.server != null) {
            // Converts the location to a loot-table ResourceKey, since reloadable registries are
            // keyed that way.
            return this.server.reloadableRegistries()
                    .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, location));
        }
        return LootTable.EMPTY;
    }
}
