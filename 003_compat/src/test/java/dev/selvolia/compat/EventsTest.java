/*
 * Tests that host events reach listeners written against Forge-shape event classes. Each test
 * registers plain lambdas on `NeoForge.EVENT_BUS` for those classes, runs one `tickServer()`, and
 * then inspects what the lambdas recorded. The last test does not start a server. It maps every
 * `ImpactResult` onto a `ProjectileImpactEvent` and checks which results cancel it.
 */
package dev.selvolia.compat;

import static dev.selvolia.compat.CompatTestMod.DUMMY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.selvolia.compat.CompatTestMod.Dummy;
import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.compat.forge.event.entity.living.LivingEvent;
import dev.selvolia.compat.forge.event.entity.living.MobSpawnEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import org.junit.jupiter.api.Test;

/** The host's living tick, despawn check, spawn placements and player ticks reach Forge-shape listeners; impact results map to cancellation. */
class EventsTest {
    @Test
    void livingTickDespawnAndSpawnPlacementReachForgeStyleListeners() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        RandomSource random = level.getRandom();
        ServerPlayer player = server.addPlayer("Watcher");
        Dummy dummy = DUMMY.get().spawn(level, new BlockPos(2, 64, 2), MobSpawnType.NATURAL);
        List<LivingEntity> ticked = new ArrayList<>();
        // This listener records every living entity that gets a living-tick event during the
        // single tick.
        NeoForge.EVENT_BUS.addListener(LivingEvent.LivingTickEvent.class, e -> ticked.add(e.getEntity()));
        // Despawning is allowed only for the dummy. That is why the dummy must be removed after
        // one tick, even though it spawned naturally right next to the player.
        NeoForge.EVENT_BUS.addListener(MobSpawnEvent.AllowDespawn.class, e -> {
            if (e.getEntity() == dummy) e.setResult(EventResult.ALLOW);
        });

        server.tickServer();

        // The expected list holds just the player, so the dummy must not appear among the ticked
        // entities.
        assertEquals(List.of(player), ticked);
        assertTrue(dummy.isRemoved());
        // The dummy's spawn placement is checked at the same x and z, 0 and 0: the rules must
        // accept y = 64 and reject y = 10.
        assertTrue(SpawnPlacements.checkSpawnRules(DUMMY.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), random));
        assertFalse(SpawnPlacements.checkSpawnRules(DUMMY.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 10, 0), random));
    }

    @Test
    void playerTicksArriveAsForgeStartAndEndPhases() {
        MinecraftServer server = Main.startServer();
        ServerPlayer player = server.addPlayer("Ticker");
        List<TickEvent.Phase> phases = new ArrayList<>();
        // Other players' tick events are filtered out by identity, so only this player's phases
        // are recorded.
        NeoForge.EVENT_BUS.addListener(TickEvent.PlayerTickEvent.class, e -> {
            if (e.player == player) phases.add(e.phase);
        });

        server.tickServer();

        // One server tick must yield exactly one `START` and then one `END` for the player, in
        // that order.
        assertEquals(List.of(TickEvent.Phase.START, TickEvent.Phase.END), phases);
    }

    @Test
    void onlyImpactResultsThatSkipTheImpactCancelIt() {
        // Every enum value is checked. Exactly two of them, `SKIP_ENTITY` and
        // `STOP_AT_CURRENT_NO_DAMAGE`, must cancel the event, and the failing value's name is
        // reported.
        for (ImpactResult result : ImpactResult.values()) {
            // A null projectile is enough here, because only the mapping from result to
            // cancellation is under test.
            ProjectileImpactEvent event = new ProjectileImpactEvent(null);
            Adapters.setImpactResult(event, result);
            assertEquals(result == ImpactResult.SKIP_ENTITY || result == ImpactResult.STOP_AT_CURRENT_NO_DAMAGE, event.isCanceled(), result.name());
        }
        ProjectileImpactEvent event = new ProjectileImpactEvent(null);
        // The cast to `Object` makes the call resolve as for a plain `Object` argument, so the
        // Forge-side `DEFAULT` goes that way. It must leave the event uncancelled.
        Adapters.setImpactResult(event, (Object) ForgeCompat.ImpactResult.DEFAULT);
        assertFalse(event.isCanceled());
    }
}
