/*
 * Plays the Headhunter's awakened second phase and its death the way a player meets them. The
 * player hits the boss until it falls below half health, the boss's moves are followed through to
 * the stagger stun, and the projectiles, decoy and laser it spawns are checked. Further tests
 * cover the awakened move picker, the doomsday heal and the death entity that drops the loot.
 * State is read and set through the boss's persistent data keys: headhuntercurrentmove, timer, the
 * stamina and stagger meters and the awakening flags. Most steps use server.tickServer directly,
 * so the reads just before and after it bracket a single tick.
 */
package net.cydanex.headhuntermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.HelperLaserBeamEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The awakened Headhunter and its death, driven through the host as a player meets them. */
class HeadhunterPhaseTwoTest extends HostTestBase {

    /**
     * Entities of the class within 80 blocks of the given entity.
     */
    private <T extends Entity> List<T> near(Class<T> type, Entity at) {
        return level.getEntitiesOfClass(type, at.getBoundingBox().inflate(80));
    }

    /**
     * The ten phase-two moves the main loop must observe.
     */
    private static final List<String> PHASE_TWO = List.of("awaken", "sworddance", "shadowgrab", "dash", "particlebeam", "particlebeamhold", "jumpbackslash", "whirlwindspin", "staggercheck", "staggerstun");

    private static String move(Entity hh) { return hh.getPersistentData().getString("headhuntercurrentmove"); }

    @Test
    void belowHalfHealthTheBossAwakensFightsPhaseTwoAndItsDoomsdayStaggerBreaksIntoAStun() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        CompoundTag data = hh.getPersistentData();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.NETHERITE_AXE));
        List<String> moves = new ArrayList<>();
        Set<String> spawned = new HashSet<>(), moved = new HashSet<>(), hurtBy = new HashSet<>();
        Map<Entity, Vec3> born = new HashMap<>();
        List<String> types = List.of("lightning_bolt", "sword_wave", "enhanced_sword_wave", "upright_enhanced_sword_wave", "shadow_grab_hand",
                "helper_laser_beam", "vertical_beam", "head_hunter_double_body");
        // The loop stops once every move and entity type has been seen, both a wave and a vertical
        // beam have moved, and a sword wave has hurt the player, or after 40000 ticks.
        for (int t = 0; t < 40000 && !(moves.containsAll(PHASE_TWO) && spawned.containsAll(types) && moved.size() == 2 && hurtBy.contains("swordwave")); t++) {
            // The player keeps up with the boss, drinks to full health and strikes once the adaptation has faded
            if (player.distanceTo(hh) > 14) run(String.format("tp @s %.1f 64 %.1f", hh.getX() + 6, hh.getZ()));
            // Healing and clearing doom each tick keep the player alive, and mean any loss seen
            // after the tick came from that tick.
            player.setHealth(player.getMaxHealth());
            player.removeEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT);
            // Read before the tick, so the staggercheck assertion sees the stamina that led to the
            // move change.
            double stamina = data.getDouble("headhunterawakenedstamina");
            // Until the awakening, the player strikes once every 45 ticks.
            if (!moves.contains("awaken") && t % 45 == 0) {
                float health = hh.getHealth();
                run("attack " + hh.getStringUUID());
                // The hit that finds the boss below half health must leave its health unchanged
                // and set the start-awakening flag.
                if (health < hh.getMaxHealth() / 2) {
                    assertEquals(health, hh.getHealth(), "the hit that finds the boss below half health is cancelled");
                    assertTrue(data.getBoolean("headhunterstartawakening"));
                }
            } else if (move(hh).equals("staggercheck") && data.getDouble("timer") >= 81 && t % 10 == 0) {
                double meter = data.getDouble("headhunterstagger");
                run("attack " + hh.getStringUUID());
                assertEquals(meter - 12, data.getDouble("headhunterstagger"), "an axe hit wears 12 off the stagger meter");
            }
            server.tickServer();
            String now = move(hh);
            // Only changes are recorded. While the list is empty, "" is compared, so the first
            // tick's move is always added, even "none".
            if (!now.equals(moves.isEmpty() ? "" : moves.get(moves.size() - 1))) {
                moves.add(now);
                if (now.equals("sworddance")) {
                    assertTrue(data.getBoolean("headhunterfinishedawakening"));
                    // The awakening must be finished when the sword dance starts, with the new
                    // texture and a full 100 stamina.
                    assertEquals("headhunterexperimentaltexture", hh.getTexture());
                    assertEquals(100, data.getDouble("headhunterawakenedstamina"));
                }
                if (now.equals("staggercheck")) assertTrue(stamina <= 0, "the doomsday stagger comes when stamina runs out");
            }
            // On the stun's first timer tick, the stagger meter is spent and the decoy is already
            // gone.
            if (now.equals("staggerstun") && data.getDouble("timer") == 1) {
                assertTrue(data.getDouble("headhunterstagger") <= 0);
                assertTrue(near(HeadHunterDoubleBodyEntity.class, hh).isEmpty(), "the stun removes the decoy");
            }
            if (now.equals("particlebeamhold") && data.getDouble("timer") == 5) {
                HelperLaserBeamEntity laser = near(HelperLaserBeamEntity.class, hh).get(0);
                // Within half a block.
                assertEquals(0, new Vec3(hh.getX(), hh.getY() + 1.5, hh.getZ()).distanceTo(laser.position()), 0.5, "the laser rides 1.5 blocks above the boss");
            }
            for (Entity e : level.getAllEntities()) {
                String type = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).getPath();
                spawned.add(type);
                // The first position of each wave or vertical beam is stored. Once it is more than
                // 2 blocks from there, its kind counts as moved.
                if ((type.contains("wave") || type.equals("vertical_beam")) && born.putIfAbsent(e, e.position()) != null
                        && e.position().distanceTo(born.get(e)) > 2) moved.add(type.contains("wave") ? "wave" : type);
            }
            // The message id of the damage source names what hurt the player this tick, for
            // example swordwave.
            if (player.getHealth() < player.getMaxHealth()) hurtBy.add(player.getLastDamageSource().getMsgId());
        }
        assertTrue(moves.containsAll(PHASE_TWO), moves.toString());
        // after the awakening comes the sword dance; the stun ends in a fresh move choice with full stamina
        assertEquals("sworddance", moves.get(moves.indexOf("awaken") + 1));
        assertEquals("staggerstun", moves.get(moves.indexOf("staggercheck") + 1));
        assertTrue(spawned.containsAll(types), spawned.toString());
        assertTrue(moved.containsAll(List.of("wave", "vertical_beam")), moved.toString());
        assertTrue(hurtBy.contains("swordwave"), hurtBy.toString());
    }

    @Test
    void theAwakenedPickerNeverRepeatsTheLastMoveAndRunsTheMoveItRecords() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        CompoundTag data = hh.getPersistentData();
        data.putBoolean("headhunterfinishedawakening", true);
        for (int i = 0; i < 1000; i++) {
            // idle after a jump smash, with stamina left and no dodge armed: the next tick picks a move
            data.putString("headhuntercurrentmove", "none");
            data.putDouble("movecooldown", 0);
            data.putString("previousmove1", "jumpsmash");
            data.putBoolean("awakenedhhreadydodge", false);
            data.putDouble("headhunterawakenedstamina", 100);
            server.tickServer();
            if (move(hh).equals("none")) continue;
            assertNotEquals("jumpsmash", move(hh));
            // The picked move is also written to previousmove1, which is why a fresh round must
            // set it back to jumpsmash.
            assertEquals(data.getString("previousmove1"), move(hh));
        }
    }

    @Test
    void theDoomsdayBlastHealsUpToHalfHealthAndNeverTakesHealthAway() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        CompoundTag data = hh.getPersistentData();
        data.putBoolean("headhunterfinishedawakening", true);
        for (float health : new float[] {300, 100}) {
            // generic kill damage lands in full, past the boss's damage cap
            hh.hurt(hh.damageSources().genericKill(), hh.getHealth() - health);
            // the tick before the blast, with the stagger meter not broken
            data.putString("headhuntercurrentmove", "staggercheck");
            // From 284 the tick moves the timer to 285, the tick of the blast.
            data.putDouble("timer", 284);
            data.putDouble("headhunterstagger", 100);
            server.tickServer();
            assertEquals(285, data.getDouble("timer"));
            // At 300, max(300, min(330, 150)) = 300, so nothing is lost. At 100, max(100, min(130,
            // 150)) = 130.
            assertEquals(Math.max(health, Math.min(health + 30, 150)), hh.getHealth(), "vanilla heals a tenth of max health, capped at half");
        }
    }

    @Test
    void deathLeavesTheDeathEntityWhichDropsTheLootOfItsDifficultyAndGoes() {
        HeadHunterEntity hh = spawn("vanilla_hh_instant_spawn");
        server.tickServer();
        Vec3 at = hh.position();
        // Killing the boss removes it and leaves one death entity at its last position, carrying
        // its difficulty.
        run("kill " + hh.getStringUUID());
        server.tickServer();
        assertTrue(hh.isRemoved());
        List<HHDeathEntityEntity> death = near(HHDeathEntityEntity.class, player);
        assertEquals(1, death.size());
        assertEquals("vanilla", death.get(0).getPersistentData().getString("headhunterdifficulty"));
        assertEquals(at, death.get(0).position());
        // For 103 ticks nothing drops. On the next tick the death entity is removed and exactly
        // one bloodied diamond appears.
        for (int i = 0; i < 103; i++) server.tickServer();
        assertTrue(near(ItemEntity.class, player).isEmpty());
        server.tickServer();
        assertTrue(death.get(0).isRemoved());
        List<ItemEntity> loot = near(ItemEntity.class, player);
        assertEquals(1, loot.size());
        assertEquals(HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value(), loot.get(0).getItem().getItem());
        for (int i = 0; i < 21; i++) server.tickServer();
        // 21 ticks later the dropped item is gone from the world and the player holds exactly one
        // bloodied diamond.
        assertTrue(loot.get(0).isRemoved());
        assertEquals(1, player.getInventory().items.stream().filter(s -> s.getItem() == HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value()).mapToInt(ItemStack::getCount).sum());
    }
}
