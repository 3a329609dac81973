/*
 * Uses CompatTestMod's counter capability on live entities. On a player, the value set through
 * CapabilityRuntime is written to NBT, loaded into a new player with the same UUID and read back,
 * while a zombie gives nothing through CapabilityRuntime. On zombies, where a game-bus listener
 * attaches the counter, the same round trip is checked through Caps instead.
 */
package dev.selvolia.compat;

import static dev.selvolia.compat.CompatTestMod.COUNTER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.authlib.GameProfile;

import dev.selvolia.compat.CompatTestMod.Counter;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;

/** A capability attached by the mod's listeners is found on an entity and survives a save and load of its data. */
class CapabilitiesTest {
    @Test
    void attachedCapabilityIsFoundAndSurvivesSaveAndLoad() {
        MinecraftServer server = Main.startServer();
        ServerPlayer player = server.addPlayer("Keeper");

        // Players get the counter from the generic Player listener in CompatTestMod.
        CapabilityRuntime.getCapability(player, COUNTER).ifPresent(counter -> counter.value = 42);
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        // A separate player object with the same UUID, so the value can only come from the saved
        // tag.
        ServerPlayer loaded = new ServerPlayer(server, server.overworld(), new GameProfile(player.getUUID(), "Keeper"));
        loaded.load(saved);

        // The fallback Counter holds 0, so a lost value fails the check instead of throwing.
        assertEquals(42, CapabilityRuntime.getCapability(loaded, COUNTER).orElse(new Counter()).value);
        // Expects no counter through CapabilityRuntime on a zombie, although CompatTestMod's
        // game-bus listener attaches one to zombies that Caps finds in the next test.
        assertFalse(CapabilityRuntime.getCapability(EntityType.ZOMBIE.create(server.overworld()), COUNTER).isPresent());
    }

    @Test
    void capabilityAttachedOnTheGameBusIsKeptInTheEntitysAttachment() {
        MinecraftServer server = Main.startServer();
        Zombie zombie = EntityType.ZOMBIE.create(server.overworld());

        Caps.getCapability(zombie, COUNTER).ifPresent(counter -> counter.value = 9);
        Zombie loaded = EntityType.ZOMBIE.create(server.overworld());
        // A fresh zombie loads the first one's saved data; 9 must survive through the attachment.
        loaded.load(zombie.saveWithoutId(new CompoundTag()));

        assertEquals(9, Caps.getCapability(loaded, COUNTER).orElse(new Counter()).value);
    }
}
