/*
 * Tests the mod's `dummy` entity type. One test checks that it is registered under its id and that
 * creating it picks a factory by the kind of level: the type is created once in the server
 * overworld and once in a `ClientLevel`. The other test spawns it through `EntityCompat.spawn`
 * with an item tag and checks the custom name, the persistent data and the entity's presence in
 * the world.
 */
package dev.selvolia.compat;

import static dev.selvolia.compat.CompatTestMod.DUMMY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvolia.compat.CompatTestMod.Dummy;
import dev.selvolia.compat.mc.EntityCompat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The mod's entity type, made through its custom client factory on a client, and spawned from an item's data. */
class EntityTypesTest {
    @Test
    void clientLevelsMakeTheEntityThroughTheCustomClientFactory() {
        MinecraftServer server = Main.startServer();
        // The client level is built from the server's registry access, so both levels see the same
        // entity type registry.
        ClientLevel client = new ClientLevel(new ClientPacketListener(server.registryAccess()), Level.OVERWORLD, Difficulty.NORMAL);

        assertSame(DUMMY.get(), BuiltInRegistries.ENTITY_TYPE.get(CompatTestMod.id("dummy")));
        // The same type gives `fromClientFactory` false in the server level and true in the client
        // level, which shows that creation depends on the level it is given.
        assertFalse(DUMMY.get().create(server.overworld()).fromClientFactory);
        assertTrue(DUMMY.get().create(client).fromClientFactory);
    }

    @Test
    void spawningWithAnItemTagAppliesItsNameAndEntityData() {
        MinecraftServer server = Main.startServer();
        // The tag mirrors a spawn-egg stack: `CustomName` is a JSON text component, and
        // `EntityTag` holds a `NeoForgeData` compound with `marks` = 2.
        CompoundTag itemTag = new CompoundTag();
        itemTag.putString("CustomName", "{\"text\":\"Bob\"}");
        CompoundTag entityTag = new CompoundTag();
        entityTag.put("NeoForgeData", new CompoundTag());
        entityTag.getCompound("NeoForgeData").putInt("marks", 2);
        itemTag.put("EntityTag", entityTag);

        // The player argument is null, and the spawn type is `SPAWN_EGG`.
        Dummy dummy = EntityCompat.spawn(DUMMY.get(), server.overworld(), itemTag, null, new BlockPos(3, 64, 3),
                MobSpawnType.SPAWN_EGG, false, false);

        assertEquals("Bob", dummy.getCustomName().getString());
        // `marks` is read from the persistent data, which shows that `NeoForgeData` inside
        // `EntityTag` ends up there.
        assertEquals(2, dummy.getPersistentData().getInt("marks"));
        assertSame(dummy, server.overworld().getEntity(dummy.getUUID()));
    }
}
