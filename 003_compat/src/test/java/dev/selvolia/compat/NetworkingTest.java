/*
 * Tests sending the `Ping` record on the test mod's channel with `PacketDistributor` targets. Each
 * test clears the shared `RECEIVED` list first, then checks what the handler appended.
 */
package dev.selvolia.compat;

import static dev.selvolia.compat.CompatTestMod.CHANNEL;
import static dev.selvolia.compat.CompatTestMod.RECEIVED;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import dev.selvolia.compat.CompatTestMod.Ping;
import dev.selvolia.compat.forge.network.PacketDistributor;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Messages on the mod's channel reach their handler, decoded, at the players the distributor picks. */
class NetworkingTest {
    @Test
    void messageSentToAPlayerReachesItsHandlerWithItsFields() {
        MinecraftServer server = Main.startServer();
        ServerPlayer player = server.addPlayer("Listener");
        // `RECEIVED` is static and shared, so messages left by earlier sends must be cleared
        // first.
        RECEIVED.clear();

        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Ping("hello", 3));

        assertEquals(List.of(new Ping("hello", 3)), RECEIVED);
    }

    @Test
    void nearTargetReachesPlayersWithinItsRadiusOnly() {
        MinecraftServer server = Main.startServer();
        server.addPlayer("Close");
        // Measured from (0, 64, 0), Inside is 12 blocks away and Outside is 20. With radius 16,
        // the count of 2 covers Close and Inside.
        server.addPlayer("Inside").moveTo(12, 64, 0, 0, 0);
        server.addPlayer("Outside").moveTo(20, 64, 0, 0, 0);
        RECEIVED.clear();

        CHANNEL.send(PacketDistributor.NEAR.with(PacketDistributor.TargetPoint.p(0, 64, 0, 16, Level.OVERWORLD)), new Ping("near", 1));

        assertEquals(2, RECEIVED.size());
    }
}
