/*
 * Checks two library entry points after a host-style server start: that Bootstrap.init, called
 * from CompatTestMod's constructor, recorded that mod's id and event bus, so a message sent on its
 * legacy channel reaches the mod's handler; and that Compat.performPrefixedCommand passes a
 * slash-prefixed command to the server's dispatcher.
 */
package dev.selvolia.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import dev.selvolia.compat.CompatTestMod.Ping;
import dev.selvolia.compat.forge.network.PacketDistributor;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;

/** Bootstrap.init wires the constructing mod's bus, and prefixed commands reach the server's dispatcher. */
class BootstrapCommandsTest {
    @Test
    void bootstrapWiresTheModBus() {
        MinecraftServer server = Main.startServer();
        ServerPlayer player = server.addPlayer("Wired");
        // RECEIVED is a static list shared with other tests, so it is emptied before sending.
        CompatTestMod.RECEIVED.clear();

        // The LEGACY handler in CompatTestMod appends each decoded Ping to RECEIVED.
        CompatTestMod.LEGACY.send(PacketDistributor.PLAYER.with(() -> player), new Ping("legacy", 2));

        assertEquals(CompatTestMod.ID, Bootstrap.modId());
        assertSame(ModList.get().getModContainerById(CompatTestMod.ID).orElseThrow().getEventBus(), Bootstrap.modBus());
        // Record equality: one Ping with the same text and count must have made the encode and
        // decode round trip.
        assertEquals(List.of(new Ping("legacy", 2)), CompatTestMod.RECEIVED);
    }

    @Test
    void prefixedCommandReachesTheDispatcher() {
        MinecraftServer server = Main.startServer();

        // The command keeps its leading slash, which is the prefixed form this call accepts.
        Compat.performPrefixedCommand(server.getCommands(), server.createCommandSourceStack(), "/summon minecraft:zombie 7 64 7");

        // The box spans x and z 6 to 8 and y 63 to 66, around the summon point 7, 64, 7; exactly
        // one zombie must be there.
        assertEquals(1, server.overworld().getEntitiesOfClass(Zombie.class, new AABB(6, 63, 6, 8, 66, 8)).size());
    }
}
