/*
 * Plays the mod's boss music, guidebooks, bloodied diamonds, Hunter's Brand enchantment and mark,
 * mob effects, potions and netherite mode the way a player meets them, through host commands and
 * server ticks. The tests check entity state, persistent data, the player's variables capability
 * and the packets sent to the player. Helpers find the newest entity of a class near the player,
 * read the variables capability, turn sent packets into their string forms and look up enchantment
 * levels by id. Sound checks compare those strings, so they depend on each packet's toString text.
 * The netherite test points the game directory at a temporary folder and restores it, reloading
 * config, in a finally block.
 */
package net.cydanex.headhuntermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

/** Music, items, Hunter's Brand, effects and netherite mode, driven the way a player meets them. */
class HeadhunterItemsEffectsTest extends HostTestBase {

    /**
     * Returns the last entity of the class within 200 blocks of the player. Tests call it straight
     * after a summon or spawn to get the one just made. It throws when none is found.
     */
    private <T extends Entity> T newest(Class<T> type) {
        List<T> found = level.getEntitiesOfClass(type, player.getBoundingBox().inflate(200));
        return found.get(found.size() - 1);
    }

    /**
     * The capability is looked up with a null side. orElse(null) returns null when the player has
     * none, so the field reads in the tests would then throw.
     */
    private static HeadhunterModModVariables.PlayerVariables vars(ServerPlayer p) {
        return CapabilityRuntime.getCapability(p, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * Turns each packet sent to the player into its string form. The music assertions match these
     * exact texts.
     */
    private static List<String> packets(ServerPlayer p) {
        List<String> out = new ArrayList<>();
        for (Packet<?> packet : p.connection.sentPackets()) out.add(packet.toString());
        return out;
    }

    /**
     * Resolves the enchantment id through the server's registry and reads the stack's level for
     * it. getHolderOrThrow throws for an unknown id.
     */
    private int enchantment(ItemStack stack, String id) {
        var registry = server.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        return stack.getEnchantmentLevel(registry.getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))));
    }

    @Test
    void bossMusicPlaysNearTheBossFollowsTheAwakeningAndComesBackAtLogin() {
        run("give @s headhunter_mod:vanilla_hh_instant_spawn");
        run("use");
        HeadHunterEntity hh = newest(HeadHunterEntity.class);
        tick(10);
        // Ten ticks after using the instant-spawn item, the boss's opening track must have been
        // sent.
        assertTrue(packets(player).contains("sound headhunter_mod:concertolowdef records"));

        // The player hits hard every 25 ticks, for at most 40 rounds, until the locked track
        // becomes MonarchLowDef. Resistance keeps the boss's attacks from ending the run first.
        for (int i = 0; i < 40 && !"MonarchLowDef".equals(vars(player).HHLockedMusic); i++) {
            run("effect give @s minecraft:strength 1000 9");
            run("effect give @s minecraft:resistance 1000 4");
            run("attack " + hh.getId());
            tick(25);
        }
        assertEquals("0", vars(player).HHMusicMaster);
        // 2880 is the length stored with the new locked track.
        assertEquals(2880, vars(player).HHMusicLength);
        tick(10);
        // The switch must both stop the old track and start the new one.
        assertTrue(packets(player).containsAll(List.of("stop sound headhunter_mod:concertolowdef records", "sound headhunter_mod:monarchlowdef records")));

        server.getPlayerList().remove(player);
        // The player logs out and a new player of the same name joins. The locked track and its
        // timer must survive, and that track must be the only packet sent to the new connection.
        player = server.addPlayer("Tester");
        assertEquals("MonarchLowDef", vars(player).HHLockedMusic);
        assertEquals(2880, vars(player).HHMusicTimer);
        assertEquals(List.of("sound headhunter_mod:monarchlowdef records"), packets(player));

        run("kill " + hh.getId());
        tick(10);
        // On the boss's death, a stop is sent for each of the four tracks.
        assertTrue(packets(player).containsAll(List.of("stop sound headhunter_mod:concertolowdef records", "stop sound headhunter_mod:illiakanlowdef records",
                "stop sound headhunter_mod:monarchlowdef records", "stop sound headhunter_mod:breloperafulllowdef records")));
    }

    @Test
    void guidebooksGiveTheirBooksAndBloodiedDiamondsBrandTheWeaponUpToThree() {
        for (String book : List.of("basic", "intermediate")) {
            run("give @s headhunter_mod:headhunteritems_guidebook_" + book);
            run("use");
        }
        List<CompoundTag> books = new ArrayList<>();
        // After use, no guidebook item stays in the inventory. Each written book's custom data is
        // kept to check its title and pages.
        for (ItemStack stack : player.getInventory().items) {
            assertFalse(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().contains("guidebook"));
            if (stack.is(Items.WRITTEN_BOOK)) books.add(stack.get(DataComponents.CUSTOM_DATA).copyTag());
        }
        // The titles are checked in inventory order: the basic book's, then the intermediate
        // book's.
        assertEquals(List.of("The HeadHunter", "The HeadHunter 2nd edition"), books.stream().map(b -> b.getString("title")).toList());
        for (CompoundTag book : books) assertFalse(book.getList("pages", Tag.TAG_STRING).isEmpty());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value(), 4));
        List<Integer> levels = new ArrayList<>();
        // Four uses with four diamonds give levels 1, 2, 3 and 3. The brand stops at 3, and the
        // fourth use consumes nothing, so one diamond is left.
        for (int i = 0; i < 4; i++) {
            run("use");
            levels.add(enchantment(player.getMainHandItem(), "headhunter_mod:hunters_brand_enchantment"));
        }
        assertEquals(List.of(1, 2, 3, 3), levels);
        assertEquals(1, player.getOffhandItem().getCount());
        var adv = server.getAdvancements().get(ResourceLocation.parse("headhunter_mod:hh_use_bloodied_adv"));
        // The advancement must be complete after using the diamond.
        assertTrue(player.getAdvancements().getOrStartProgress(adv).isDone());
    }

    /**
     * An iron axe with Hunter's Brand at level 1, built straight through the registry holder.
     */
    private ItemStack brandedAxe() {
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        axe.enchant(server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(
                ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse("headhunter_mod:hunters_brand_enchantment"))), 1);
        return axe;
    }

    @Test
    void aCritWithHuntersBrandMarksTheTargetAndTheMarkDetonatesForTheStoredDamage() {
        player.setItemInHand(InteractionHand.MAIN_HAND, brandedAxe());
        tick(1); // the axe lends its damage from the next tick on
        LivingEntity golem;
        do {
            // Each round uses a new golem, so a reroll starts from clean data.
            run("summon minecraft:iron_golem 2 64 0");
            golem = newest(LivingEntity.class);
            run("attack " + golem.getId() + " crit");
            // The crit that marks must give a 300-tick mark and store the attacker's UUID as the
            // damage source.
            assertEquals(300, golem.getEffect(HeadhunterModModMobEffects.HUNTERS_MARK).getDuration());
            assertEquals(player.getStringUUID(), golem.getPersistentData().getString("damagesourceentity"));
            tick(30);
            run("attack " + golem.getId());
        } while (golem.getActiveEffects().size() > 1); // the brand's random debuffs would add to the blast; roll again without them
        CompoundTag data = golem.getPersistentData();
        assertEquals(3, data.getDouble("numberofhitsreceived"));
        double total = data.getDouble("totaldamagereceivedmark");
        // 9 x 1.5 + 9 = 22.5 is stored as the total.
        assertEquals(9 * 1.5 + 9, total, 1e-4);
        // Ticks on until 200 ticks of the mark remain. The single tick after that is the one that
        // detonates it.
        tick(golem.getEffect(HeadhunterModModMobEffects.HUNTERS_MARK).getDuration() - 200);
        float before = golem.getHealth();
        tick(1);
        // (22.5 / 3 + 22.5 / 3) x 0.9 = 13.5 damage.
        assertEquals((total / 3 + total / 3) * 0.9, before - golem.getHealth(), 1e-4);
        assertTrue(golem.hasEffect(MobEffects.SLOW_FALLING));
    }

    @Test
    void onlyABrandedCritMarksAndARunningMarkIsNotRenewed() {
        run("summon minecraft:iron_golem 2 64 0");
        LivingEntity golem = newest(LivingEntity.class);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // A crit with an unbranded axe comes first, then a plain hit with the branded axe. Neither
        // marks.
        run("attack " + golem.getId() + " crit");
        player.setItemInHand(InteractionHand.MAIN_HAND, brandedAxe());
        tick(25);
        run("attack " + golem.getId());
        assertFalse(golem.hasEffect(HeadhunterModModMobEffects.HUNTERS_MARK));
        tick(25);
        run("attack " + golem.getId() + " crit");
        tick(25);
        run("attack " + golem.getId() + " crit");
        // The first branded crit marks for 300 ticks. The second crit, 25 ticks later, leaves the
        // mark running down instead of restarting it: 300 - 25 = 275.
        assertEquals(275, golem.getEffect(HeadhunterModModMobEffects.HUNTERS_MARK).getDuration());
    }

    @Test
    void everyEffectActsWhileItLastsAndAtItsEnd() {
        // A yaw of 30 is set before the rotation lock, so the lock holds that value.
        player.setYRot(30);
        run("effect give @s headhunter_mod:positionlock 1");
        run("effect give @s headhunter_mod:rotationlock 1");
        run("effect give @s headhunter_mod:fly 1");
        run("effect give @s headhunter_mod:screenshake 1");
        run("effect give @s headhunter_mod:shadow_drain_effect 2 1");
        run("effect give @s headhunter_mod:hh_damage_adaptationeffect 1 3");
        run("effect give @s headhunter_mod:hh_initiate_impending_doom 1 1");
        // Giving the initiate effect at amplifier 1 must apply impending doom for 900 ticks at the
        // same amplifier.
        assertEquals(900, player.getEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT).getDuration());
        assertEquals(1, player.getEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT).getAmplifier());
        // These three values change the moment the effects are given, before any tick runs.
        assertEquals(19, player.getFoodData().getFoodLevel());
        assertEquals(0.8, player.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), 1e-6);
        assertEquals(0.08, player.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1e-6);
        // The player is moved and turned, then one tick runs. The locks must put position and yaw
        // back to where they were, while fly, screenshake and the drain show their own effects.
        run("tp @s 5 64 5");
        player.setYRot(90);
        tick(1);
        assertEquals(new Vec3(0.5, 64, 0.5), player.position());
        assertEquals(30, player.getYRot());
        assertTrue(player.getAbilities().mayfly);
        assertEquals(10, player.hurtTime);
        assertEquals(1, player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());

        // After 40 more ticks the one-second effects have ended. The same move and turn now stick,
        // and attack damage and speed are back to 1 and 0.1.
        tick(40);
        run("tp @s 5 64 5");
        player.setYRot(90);
        tick(1);
        assertEquals(new Vec3(5, 64, 5), player.position());
        assertEquals(90, player.getYRot());
        assertEquals(1, player.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), 1e-6);
        assertEquals(0.1, player.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1e-6);
        // 42 ticks have already run, so this stops one tick short of the doom's 900th.
        tick(900 - 42 - 1);
        assertEquals(20, player.getHealth());
        tick(1); // the doom's last tick
        // Amplifier 1 counts as two stacks: 20 - 20 x 2 x 0.1 x 1.05 = 15.8 remains.
        assertEquals(20 - 20 * 2 * 0.1 * 1.05, player.getHealth(), 1e-4); // 10% of max health a stack, through ColossusHealth's x1.05
        assertFalse(player.hasEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT));

        // Each listed potion must carry exactly this effect id and duration, in this order.
        assertEquals(List.of("headhunter_mod:screenshake 10", "headhunter_mod:coloured_screen_effect 200", "headhunter_mod:fly 9999"),
                List.of("screenshakepotion", "screencolourpotion", "fly_potion").stream().flatMap(id -> BuiltInRegistries.POTION
                        .get(ResourceLocation.fromNamespaceAndPath("headhunter_mod", id)).getEffects().stream())
                        .map(e -> BuiltInRegistries.MOB_EFFECT.getKey(e.getEffect().value()) + " " + e.getDuration()).toList());
    }

    @Test
    void impendingDoomStacksUpToTenAndKillsWhenItsLossReachesTheHealth() {
        run("effect give @s headhunter_mod:hh_initiate_impending_doom 1 4");
        tick(30);
        run("effect give @s headhunter_mod:hh_initiate_impending_doom 1 6");
        // Amplifier 9 is the tenth stack.
        assertEquals(9, player.getEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT).getAmplifier());
        // 870 = 900 - 30, so the second dose raised the stacks without restarting the duration.
        assertEquals(870, player.getEffect(HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT).getDuration());
        tick(869);
        assertEquals(20, player.getHealth());
        tick(1);
        // Ten stacks cost 20 x 10 x 0.1 x 1.05 = 21, more than the player's 20 health, so the last
        // tick kills.
        assertTrue(player.isDeadOrDying());
    }

    @Test
    void netheriteModeDressesATrueBossAndStripsItWhenTurnedOff() throws Exception {
        Path gameDir = FMLPaths.gameDir;
        // A temporary game directory keeps the test's TOML away from the real config folder. The
        // old path is restored in finally.
        FMLPaths.gameDir = Files.createTempDirectory("hh-game");
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
            Path toml = FMLPaths.CONFIGDIR.get().resolve("headhunter_mod-true-gear.toml");
            Files.writeString(toml, "netherite_mode = true\n");
            HHConfig.forceReload(); // what the config's own check does within five seconds of the edit
            // Two bosses are summoned with their difficulty set in NeoForgeData: a true one and a
            // vhard one. Only the true one should be dressed.
            run("summon headhunter_mod:head_hunter 3 64 0 {NeoForgeData:{headhunterdifficulty:\"true\"}}");
            HeadHunterEntity hh = newest(HeadHunterEntity.class);
            run("summon headhunter_mod:head_hunter -3 64 0 {NeoForgeData:{headhunterdifficulty:\"vhard\"}}");
            HeadHunterEntity other = newest(HeadHunterEntity.class);
            tick(10);
            assertEquals(List.of(Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS, Items.NETHERITE_AXE),
                    List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND).stream()
                            .map(slot -> hh.getItemBySlot(slot).getItem()).toList());
            // The helmet, the boots and the axe each carry their own enchantment level.
            assertEquals(4, enchantment(hh.getItemBySlot(EquipmentSlot.HEAD), "minecraft:protection"));
            assertEquals(4, enchantment(hh.getItemBySlot(EquipmentSlot.FEET), "minecraft:projectile_protection"));
            assertEquals(5, enchantment(hh.getMainHandItem(), "minecraft:sharpness"));
            assertTrue(other.getItemBySlot(EquipmentSlot.HEAD).isEmpty());

            Files.writeString(toml, "netherite_mode = false\n");
            HHConfig.forceReload();
            tick(10);
            // With the mode off, every equipment slot of the true boss must be empty, not just the
            // five that were dressed.
            for (EquipmentSlot slot : EquipmentSlot.values()) assertTrue(hh.getItemBySlot(slot).isEmpty(), slot.toString());
        } finally {
            FMLPaths.gameDir = gameDir;
            HHConfig.forceReload();
        }
    }
}
