/*
 * Drives a Headhunter boss fight through host commands and single server ticks. It checks each
 * difficulty's spawn gear and stats, what the creative difficulty items do, that phase one runs
 * its full move set with the expected damage to the player, and how hits on the boss are capped
 * and adapted. The boss's state is read from its persistent data, above all the
 * headhuntercurrentmove key. The player is healed back to 20 after every observed loss, so each
 * recorded value is what one hit leaves from full health. The config test loads a temporary TOML
 * and reloads the default config directory in a finally block, so later tests see the usual
 * settings.
 */
package net.cydanex.headhuntermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dev.selvolia.compat.mc.ItemCompat;

import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperSlamExplosionEntity;
import net.cydanex.headhuntermod.entity.HelperchargecontinuepistolEntity;
import net.cydanex.headhuntermod.entity.Helperpistolspecialmove1Entity;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Headhunter spawned, fought in phase 1 and hurt, driven through the host as a player meets it. */
class HeadhunterFightTest extends HostTestBase {

    /**
     * The loops below treat "none" as the idle state. CompoundTag.getString gives an empty string
     * while the key is missing.
     */
    private static String move(Entity hh) { return hh.getPersistentData().getString("headhuntercurrentmove"); }

    @Test
    void eachInstantSpawnItemSpawnsAHeadhunterOfItsDifficulty() {
        // Each row holds the item prefix, the custom name, the max health and the base armor. With
        // its underscores dropped, the prefix is the stored difficulty, so v_hard must be stored
        // as vhard.
        String[][] tiers = {{"vanilla", "HeadHunter", "300", "4"}, {"hard", "HeadHunter ||", "350", "6"},
                {"v_hard", "HeadHunter |||", "400", "8"}, {"true", "HeadHunter EX", "450", "10"}};
        for (String[] tier : tiers) {
            start();
            HeadHunterEntity hh = spawn(tier[0] + "_hh_instant_spawn");
            assertEquals(tier[0].replace("_", ""), hh.getPersistentData().getString("headhunterdifficulty"));
            assertEquals(tier[1], hh.getCustomName().getString());
            // Max health and current health are checked together, so every tier must spawn at full
            // health: 300 for vanilla, rising by 50 a tier to 450 for true.
            assertEquals(Float.parseFloat(tier[2]), hh.getMaxHealth());
            assertEquals(Float.parseFloat(tier[2]), hh.getHealth());
            assertEquals(Double.parseDouble(tier[3]), hh.getAttributeBaseValue(Attributes.ARMOR));
            List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND);
            assertEquals(List.of(Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS, Items.IRON_AXE, Items.IRON_AXE),
                    slots.stream().map(s -> hh.getItemBySlot(s).getItem()).toList());
            // Every piece carries Curse of Vanishing, so none drops on death; the two axes are two stacks
            for (EquipmentSlot slot : slots)
                assertEquals(1, ItemCompat.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("VANISHING_CURSE"), hh.getItemBySlot(slot)), tier[0] + " " + slot);
            // The != compares object identity, not contents, so it passes only when each hand
            // holds its own stack object.
            assertTrue(hh.getMainHandItem() != hh.getOffhandItem());
            // The team tag and the music type must already be in persistent data straight after
            // spawning.
            assertEquals("headhunter", hh.getPersistentData().getString("alliedteam"));
            assertEquals("ConcertoLowDef", hh.getPersistentData().getString("HHMusicType"));
        }
    }

    @Test
    void difficultyItemsInACreativePlayersHandsSetUpFightsAndDropHealth() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        run("summon minecraft:zombie 10 64 0");
        // The zombie summoned at 10 64 0 is found by type within 20 blocks of the player.
        Mob zombie = level.getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(20), e -> e.getType() == EntityType.ZOMBIE).get(0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(HeadhunterModModItems.HH_HARD_DIFFICULTY.value()));
        run("interact " + zombie.getStringUUID());
        // An empty string means the survival click wrote no alliedteam key at all.
        assertEquals("", zombie.getPersistentData().getString("alliedteam"), "a survival player's click does nothing");

        run("gamemode creative");
        run("interact " + zombie.getStringUUID());
        // After the creative click the zombie's team is "none", and it and the boss target each
        // other.
        assertEquals("none", zombie.getPersistentData().getString("alliedteam"));
        assertEquals(hh, zombie.getTarget());
        assertEquals(zombie, hh.getTarget());

        // Off hand: health set to 1 through ColossusHealth, whose x 1.05 on the loss gives 20 - 19 x 1.05
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(HeadhunterModModItems.HH_TRUE_DIFFICULTY.value()));
        run("interact " + zombie.getStringUUID());
        // 20 - 19 x 1.05 leaves the zombie 0.05 health.
        assertEquals(20 - 19 * 1.05f, zombie.getHealth(), 1e-4);
        // On the boss itself the per-hit cap holds: vanilla 11 x 2
        run("interact " + hh.getStringUUID());
        // 300 - 22 = 278.
        assertEquals(278, hh.getHealth());
    }

    @Test
    void withAPlayerAsTargetTheBossRunsEveryPhaseOneMoveAndItsHitsCostWhatTheyCompute() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        // The player starts 4 blocks from the boss, close enough to be its target.
        run("tp @s 4 64 0");
        // All 20 phase-one move names must each be seen at least once before the loop can end.
        Set<String> phaseOne = Set.of("leftkickslam", "rightkickpistol", "doubleslash", "jumpsmash", "jumpsmashhold", "jumpfinisher",
                "chargestart", "chargecontinue", "chargefinisher", "pistoltripleshot", "pistolspecialmove1", "pistolsupershot",
                "dodgefront", "dodgeback", "dodgeleft", "dodgeright", "counterstance", "counterhold", "counterattack", "counterfail");
        // What is left of the player's full 20 health after a hit, for some moves: the contact kicks and the charge
        // (8, and 8 x pistolscaleddamage 0.25); a pistol shot (0.325 x 0.25 of max health, x 1.05, then 7 x 0.25);
        // the counterattack (8, 0.30 x 0.5 of max health x 1.05, then the explosion 2 below: 11.5, 8 of it already taken)
        Map<String, Float> expected = Map.of("leftkickslam", 12f, "rightkickpistol", 18f, "chargecontinue", 18f,
                "pistoltripleshot", 20 - 20 * 0.325f * 0.25f * 1.05f - 1.75f, "counterattack", 20 - 8 - 20 * 0.3f * 0.5f * 1.05f - 3.5f);
        // Maps each move name to the player health values recorded while that move was current.
        Map<String, List<Float>> left = new HashMap<>();
        Set<String> moves = new HashSet<>();
        // The tick each slam marker and pistol double was first seen: 30 ticks later it is gone
        Map<Entity, Integer> spawned = new HashMap<>();
        // The move seen on the previous tick. Starting it at "none" means an idle boss on the
        // first tick adds nothing.
        String last = "none";
        // The loop stops once every move has been seen, every expected health value has been
        // matched and the boss is idle again, or after 40000 ticks. The assertions after it then
        // show what was missing.
        for (int t = 0; t < 40000 && !(moves.containsAll(phaseOne) && hits(left, expected) && move(hh).equals("none")); t++) {
            tick(1);
            for (Entity e : level.getAllEntities()) {
                // The pistol doubles shoot at the boss's target, the player
                if (e instanceof HelperchargecontinuepistolEntity || e instanceof Helperpistolspecialmove1Entity)
                    assertEquals(player, ((Mob) e).getTarget(), e.getType() + " target");
                if (!(e instanceof HelperSlamExplosionEntity || e instanceof Helperpistolspecialmove1Entity)) continue;
                spawned.putIfAbsent(e, t);
                // An entity still listed 31 or more ticks after it was first seen fails here.
                assertTrue(t - spawned.get(e) <= 30, e.getType() + " still there 31 ticks after its move spawned it");
            }
            String move = move(hh);
            // Any loss is filed under the current move, then healed away, so each entry is one
            // tick's loss from 20.
            if (player.getHealth() < 20) {
                left.computeIfAbsent(move, m -> new ArrayList<>()).add(player.getHealth());
                player.setHealth(20);
            }
            // Everything below runs only on the tick the move changes.
            if (move.equals(last)) continue;
            moves.add(last = move);
            // The player first keeps away (the boss dodges in from afar), then stays at its side
            if (move.equals("none") && moves.contains("dodgefront") && hh.distanceTo(player) > 5)
                run(String.format("tp @s %.2f 64 %.2f", hh.getX() + 3, hh.getZ()));
            // The first counter stance is left alone (it fails), later ones are struck
            if (move.equals("counterhold") && moves.contains("counterfail")) {
                // Striking the stance must switch the move to counterattack at once and leave the
                // boss's health unchanged.
                float bossHealth = hh.getHealth();
                run("attack " + hh.getStringUUID());
                assertEquals("counterattack", move(hh));
                assertEquals(bossHealth, hh.getHealth(), "the stance's resistance takes the hit");
            }
        }
        assertTrue(moves.containsAll(phaseOne), "moves seen: " + moves);
        assertTrue(spawned.keySet().stream().anyMatch(e -> e instanceof HelperSlamExplosionEntity)
                && spawned.keySet().stream().anyMatch(e -> e instanceof Helperpistolspecialmove1Entity), "markers and doubles seen: " + spawned.size());
        assertTrue(hits(left, expected), "health left by move: " + left);
    }

    /**
     * Returns true only if every expected move has at least one recorded health within 1e-4 of its
     * value. A move never recorded counts as an empty list and fails.
     */
    private static boolean hits(Map<String, List<Float>> left, Map<String, Float> expected) {
        return expected.entrySet().stream().allMatch(e -> left.getOrDefault(e.getKey(), List.of()).stream().anyMatch(h -> Math.abs(h - e.getValue()) < 1e-4));
    }

    @Test
    void eachHitIsCappedByConfigDifficultyAndMoveRepeatedHitsAdaptAndKillBypassesTheCap() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        String boss = hh.getStringUUID();
        // Strength 30 makes a bare-hand hit far larger than any cap, so the damage dealt equals
        // the cap.
        run("effect give @s minecraft:strength 600 30");
        run("attack " + boss);
        // The cap is 11 x 2 = 22, so 300 - 22 = 278 remains.
        assertEquals(300 - 11 * 2, hh.getHealth(), "setCap 11 x vanilla 2");

        // Bare hand again within 20 ticks: the bucket "player with this item" lets 1 - setAdapt 0.25 through
        run("effect clear @s minecraft:strength");
        tick(11);
        float before = hh.getHealth();
        run("attack " + boss);
        // Damage of a second bare-hand hit, which falls in the same bucket as the first.
        float adapted = before - hh.getHealth();
        tick(11);
        // An arrow in hand puts the next hit in a different bucket, so it is not adapted.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.ARROW));
        before = hh.getHealth();
        run("attack " + boss);
        float fresh = before - hh.getHealth();
        assertTrue(fresh > 0);
        // For example, a fresh hit of 1.0 must leave the adapted hit at 0.75.
        assertEquals(0.75f * fresh, adapted, 1e-4);

        // The charge's wind-up halves the cap
        for (int t = 0; t < 20000 && !move(hh).equals("chargestart"); t++) {
            tick(1);
            // Healing every tick keeps the boss's attacks from killing the player during a search
            // of up to 20000 ticks.
            player.setHealth(20);
        }
        run("effect give @s minecraft:strength 600 30");
        before = hh.getHealth();
        run("attack " + boss);
        // Halving the vanilla cap of 22 gives 11.
        assertEquals(before - 11, hh.getHealth());

        // The kill command must bring health to 0 despite the cap.
        run("kill " + boss);
        assertEquals(0, hh.getHealth());
        assertTrue(hh.isDeadOrDying());
    }

    /** Drops the boss from 20 blocks up onto the ground. */
    private void fall(HeadHunterEntity hh) {
        // 84 is 20 blocks above the y 64 the tests use. The loop allows 60 ticks to land and then
        // asserts the boss is on the ground.
        run("tp " + hh.getStringUUID() + " 20 84 0");
        for (int t = 0; t < 60 && !hh.onGround(); t++) tick(1);
        assertTrue(hh.onGround());
    }

    @Test
    void fallAndSourcelessDamageHurtTheBossOnlyAsItsConfigSays(@TempDir Path dir) throws IOException {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        fall(hh);
        // Three seconds of poison run within the 60 ticks below. Under the default config neither
        // the fall nor the poison takes health.
        run("effect give " + hh.getStringUUID() + " minecraft:poison 3 1");
        tick(60);
        assertEquals(300, hh.getHealth());

        // Only setCap and nullImmune differ from what the first half expects: the cap drops to 5
        // and sourceless damage is no longer ignored.
        Files.writeString(dir.resolve("headhunter_config.toml"), "[head_hunter]\nsetCap = 5.0\nsetAdapt = 0.25\nnullImmune = false\n");
        ModConfig.loadAll(dir);
        try {
            start();
            hh = spawn("hard_hh_instant_spawn");
            run("effect give @s minecraft:strength 600 30");
            run("attack " + hh.getStringUUID());
            // 5 x 1.5 = 7.5, so 342.5 remains.
            assertEquals(350 - 5 * 1.5f, hh.getHealth(), "setCap 5 x hard 1.5");
            fall(hh);
            assertEquals(350 - 7.5f, hh.getHealth(), "a fall never hurts");
            run("effect give " + hh.getStringUUID() + " minecraft:poison 3 1");
            tick(20);
            // With nullImmune false, the same poison now lowers health within 20 ticks.
            assertTrue(hh.getHealth() < 350 - 7.5f);
        } finally {
            // Reloads the config from the game's default config directory, undoing the temporary
            // file for later tests.
            ModConfig.loadAll(FMLPaths.CONFIGDIR.get());
        }
    }
}
