/*
 * Checks the mod end to end on a running server: registration counts, the delayed task queue, each
 * mob's targeting and damage, the custom effects, the spawn egg and client renderers. Each test
 * gets a server from Main.startServer, its overworld and a player, acts through commands or direct
 * calls, then advances the server tick by tick. Several checks poll with a bounded loop, stopping
 * at the first sign of the expected result, and then assert.
 */
package net.mcreator.inqusitorport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.mcreator.inqusitorport.client.renderer.InquisitorRenderer;
import net.mcreator.inqusitorport.entity.ChargerEntity;
import net.mcreator.inqusitorport.entity.InquisitorElctrocutorEntity;
import net.mcreator.inqusitorport.entity.InquisitorEntity;
import net.mcreator.inqusitorport.entity.InquisitorHallucinatorEntity;
import net.mcreator.inqusitorport.entity.TrumpetEntity;
import net.mcreator.inqusitorport.init.inqusitorportportModEntities;
import net.mcreator.inqusitorport.init.inqusitorportportModItems;
import net.mcreator.inqusitorport.init.inqusitorportportModMobEffects;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ClientRegistration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the inqusitorport mod, loaded the way the host loads it. */
class InquisitorJobsTest {
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        // Runs before every test; eachMobTargetsThePlayerAndHurtsIt also calls it once per mob to
        // get a new server and player.
        server = Main.startServer();
        level = server.overworld();
        player = server.addPlayer("Tester");
    }

    /**
     * Runs a command as the test player, so its position and hand apply.
     */
    private void run(String command) { server.getCommands().performPrefixedCommand(Main.source(player), command); }

    private void tick(int n) {
        // Advances the server n full ticks, which also drives the mod's queued work.
        for (int i = 0; i < n; i++) server.tickServer();
    }

    private <T extends Entity> T summon(EntityType<T> type, double x, double z) {
        // Summons at height 64 at the given x and z through the summon command, using the type's
        // registry id.
        run("summon " + BuiltInRegistries.ENTITY_TYPE.getKey(type) + " " + x + " 64 " + z);
        // Picks the last matching entity within 64 blocks of the player, taken as the one just
        // summoned, and throws if there is none.
        return level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(64)).stream()
                .filter(e -> e.getType() == type).map(e -> (T) e).reduce((a, b) -> b).orElseThrow();
    }

    private static boolean has(LivingEntity e, Holder<MobEffect> effect, int amplifier) {
        // True only when the effect is present with exactly that amplifier; an absent effect gives
        // false instead of a null dereference.
        MobEffectInstance i = e.getEffect(effect);
        return i != null && i.getAmplifier() == amplifier;
    }

    @Test
    void modStartRegistersContentAndRunsQueuedWorkLater() {
        // Ten entity types and eleven mob effects are expected under the inqusitorport namespace.
        assertEquals(10, BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(id -> id.getNamespace().equals("inqusitorport")).count());
        assertEquals(11, BuiltInRegistries.MOB_EFFECT.keySet().stream().filter(id -> id.getNamespace().equals("inqusitorport")).count());
        assertNotNull(BuiltInRegistries.ITEM.get(inqusitorportportModItems.INQUISITOR_SPAWN_EGG.getId()));
        assertTrue(DefaultAttributes.hasSupplier(inqusitorportportModEntities.STORMCALLER.value()));
        // 150 is the health the Inquisitor passes to InquisitorMeleeEntity.attributes.
        assertEquals(150, summon(inqusitorportportModEntities.INQUISITOR.value(), 5, 5).getMaxHealth());

        AtomicInteger ran = new AtomicInteger();
        // The outer task runs on tick 10 and only then queues the inner one, which runs 5 ticks
        // later, on tick 15 overall.
        inqusitorportportMod.queueServerWork(10, () -> inqusitorportportMod.queueServerWork(5, ran::incrementAndGet));
        tick(14);
        // After 14 ticks the inner task has 1 tick left.
        assertEquals(0, ran.get());
        tick(1);
        assertEquals(1, ran.get());
    }

    @Test
    void eachMobTargetsThePlayerAndHurtsIt() {
        for (var holder : List.of(inqusitorportportModEntities.INQUISITOR, inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR,
                inqusitorportportModEntities.INQUISITOR_HALLUCINATOR, inqusitorportportModEntities.INQUISITOR_TELEPORTER,
                inqusitorportportModEntities.INQUISITOR_TRUMPETEER, inqusitorportportModEntities.CHAMPION,
                inqusitorportportModEntities.CHARGER, inqusitorportportModEntities.STORMCALLER)) {
            start();
            Mob mob = (Mob) summon(holder.value(), 4, 0);
            boolean shot = false;
            // Each mob gets up to 200 ticks; the loop stops as soon as the player loses health.
            for (int i = 0; i < 200 && player.getHealth() == player.getMaxHealth(); i++) {
                tick(1);
                // Records whether any trumpet blast came within 16 blocks of the player at any
                // tick.
                shot |= !level.getEntitiesOfClass(TrumpetEntity.class, player.getBoundingBox().inflate(16)).isEmpty();
            }
            assertEquals(player, mob.getTarget(), holder.getId().toString());
            assertTrue(player.getHealth() < player.getMaxHealth(), holder.getId() + " never hurt the player");
            // Only the Trumpeteer has to have fired a blast; the other mobs only need to hurt the
            // player.
            if (mob.getType() == inqusitorportportModEntities.INQUISITOR_TRUMPETEER.value()) assertTrue(shot, "no trumpet blast flew");
        }
    }

    @Test
    void spawnEggSpawnsAnInquisitor() {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(inqusitorportportModItems.INQUISITOR_SPAWN_EGG.value()));
        // Using the egg must put exactly one Inquisitor within 4 blocks of the player.
        run("use");
        assertEquals(1, level.getEntitiesOfClass(InquisitorEntity.class, player.getBoundingBox().inflate(4)).size());
    }

    @Test
    void effectsActWhileTheyLast() {
        // A villager far from the player serves as the victim for each effect in turn.
        LivingEntity victim = summon(EntityType.VILLAGER, 10, 10);
        victim.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.AFTERBURN, 40));
        tick(1);
        // Afterburn must set the victim on fire within one tick.
        assertTrue(victim.isOnFire());

        victim.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.FANG_RUN, 10));
        tick(10);
        // After the 10-tick Fang Run, evoker fangs must be within 1 block of the victim.
        assertFalse(level.getEntitiesOfClass(EvokerFangs.class, victim.getBoundingBox().inflate(1)).isEmpty());

        victim.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100));
        victim.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.LEVITATION_IMMUNITY, 100));
        tick(1);
        // Levitation Immunity must remove a Levitation already present.
        assertFalse(victim.hasEffect(MobEffects.LEVITATION));

        victim.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.THUNDER_STRIKE, 1));
        // A 1-tick Thunder Strike must not bring lightning within 29 ticks; the next tick, the
        // 30th, must.
        tick(29);
        assertTrue(level.getEntitiesOfClass(LightningBolt.class, victim.getBoundingBox().inflate(2)).isEmpty());
        tick(1);
        assertFalse(level.getEntitiesOfClass(LightningBolt.class, victim.getBoundingBox().inflate(2)).isEmpty());

        LivingEntity swimmer = summon(EntityType.VILLAGER, -10, -10);
        // Fills the swimmer's block with water, then Hydrophobic must cost health on the next
        // tick.
        level.setBlock(swimmer.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        swimmer.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.HYDROPHOBIC, 20));
        tick(1);
        assertTrue(swimmer.getHealth() < swimmer.getMaxHealth());

        LivingEntity bleeder = summon(EntityType.IRON_GOLEM, 20, -20);
        bleeder.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.BLEEDING, 4000));
        // Waits up to 3000 ticks for Bleeding's first damage, which must take exactly 2 health.
        for (int i = 0; i < 3000 && bleeder.getHealth() == bleeder.getMaxHealth(); i++) tick(1);
        assertEquals(bleeder.getMaxHealth() - 2, bleeder.getHealth());
    }

    @Test
    void inquisitorsRuleTurnsBuffsIntoPenaltiesUnlessBroken() {
        // Speed plus the two custom buffs are in place before the rule arrives.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600));
        player.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.FIRE_FISTS, 600));
        player.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.LIFETHEFT, 600));
        player.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.INQUISITORS_RULE, 100));
        tick(1);
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SPEED));
        // Speed must become Slowness lasting 300 ticks, half of its 600.
        assertEquals(300, player.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        // The test expects Fire Fists to become Afterburn and Lifetheft to become Bleeding.
        assertTrue(player.hasEffect(inqusitorportportModMobEffects.AFTERBURN));
        assertTrue(player.hasEffect(inqusitorportportModMobEffects.BLEEDING));

        player.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.RULE_BREAKING, 100));
        tick(1);
        // Rule Breaking must remove the rule and keep a fresh rule from converting Strength.
        assertFalse(player.hasEffect(inqusitorportportModMobEffects.INQUISITORS_RULE));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600));
        player.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.INQUISITORS_RULE, 100));
        tick(1);
        assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST));

        InquisitorEntity inquisitor = summon(inqusitorportportModEntities.INQUISITOR.value(), 30, 30);
        inquisitor.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600));
        inquisitor.addEffect(new MobEffectInstance(inqusitorportportModMobEffects.INQUISITORS_RULE, 100));
        tick(1);
        // The Inquisitor keeps its Strength under the rule.
        assertTrue(inquisitor.hasEffect(MobEffects.DAMAGE_BOOST));
    }

    @Test
    void inquisitorHitDebuffsAndChargedChargerHitDischarges() {
        // Summoned one block away so it reaches the player quickly; the loop waits up to 100 ticks
        // for the first hit.
        InquisitorEntity inquisitor = summon(inqusitorportportModEntities.INQUISITOR.value(), 1, 0);
        for (int i = 0; i < 100 && player.getHealth() == player.getMaxHealth(); i++) tick(1);
        assertTrue(has(player, MobEffects.MOVEMENT_SLOWDOWN, 0));
        // Amplifiers count from 0, so these are Slowness I, Mining Fatigue III and Weakness IV.
        assertTrue(has(player, MobEffects.DIG_SLOWDOWN, 2));
        assertTrue(has(player, MobEffects.WEAKNESS, 3));
        inquisitor.discard();

        ChargerEntity charger = summon(inqusitorportportModEntities.CHARGER.value(), 30, 0);
        // A hit without Speed and Strength must not discharge.
        charger.doHurtTarget(player);
        assertFalse(charger.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), "an uncharged hit must not discharge");
        charger.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 80, 2));
        charger.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 80, 1));
        // Clears the player's hurt cooldown so the second hit lands right after the first.
        player.invulnerableTime = 0;
        charger.doHurtTarget(player);
        assertFalse(charger.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(charger.hasEffect(MobEffects.DAMAGE_BOOST));
        // Discharge swaps the charge for Slowness and Weakness, each at amplifier 20.
        assertTrue(has(charger, MobEffects.MOVEMENT_SLOWDOWN, 20));
        assertTrue(has(charger, MobEffects.WEAKNESS, 20));
    }

    @Test
    void targetChangesRollAbilitiesThatFireTicksLater() {
        InquisitorEntity inquisitor = summon(inqusitorportportModEntities.INQUISITOR.value(), 40, 40);
        // With AI off, only the calls below change its target.
        inquisitor.setNoAi(true);
        // Abilities are rolled by chance on each target change, so it toggles the target up to
        // 100000 times; Slowness at amplifier 10 marks a roll.
        for (int i = 0; i < 100_000 && !has(inquisitor, MobEffects.MOVEMENT_SLOWDOWN, 10); i++) {
            inquisitor.setTarget(null);
            inquisitor.setTarget(player);
        }
        assertTrue(has(inquisitor, MobEffects.MOVEMENT_SLOWDOWN, 10), "no ability rolled in 100000 target changes");
        boolean acted = false;
        // Within 31 ticks, at least one of the listed results must appear.
        for (int i = 0; i < 31; i++) {
            tick(1);
            acted |= !level.getEntitiesOfClass(LightningBolt.class, inquisitor.getBoundingBox().inflate(8)).isEmpty()
                    || !level.getEntitiesOfClass(InquisitorElctrocutorEntity.class, inquisitor.getBoundingBox().inflate(8)).isEmpty()
                    || player.hasEffect(inqusitorportportModMobEffects.FANG_RUN) || player.hasEffect(inqusitorportportModMobEffects.INQUISITORS_RULE)
                    || player.hasEffect(inqusitorportportModMobEffects.THUNDER_STRIKE) || inquisitor.hasEffect(MobEffects.DAMAGE_BOOST);
        }
        assertTrue(acted, "a rolled ability did nothing");

        ChargerEntity charger = summon(inqusitorportportModEntities.CHARGER.value(), 40, -40);
        charger.setNoAi(true);
        // Placed 4 blocks from the charger so the golem's own AI picks it as target on the next
        // tick.
        Mob golem = (Mob) summon(EntityType.IRON_GOLEM, 44, -40);
        tick(1);
        assertEquals(charger, golem.getTarget());
        // The same random roll, driven by the golem changing its target to the charger.
        for (int i = 0; i < 100_000 && !has(charger, MobEffects.MOVEMENT_SLOWDOWN, 10); i++) {
            golem.setTarget(null);
            golem.setTarget(charger);
        }
        // 30 ticks are waited before the charge-up effects are checked.
        tick(30);
        assertTrue(has(charger, MobEffects.MOVEMENT_SPEED, 2) && has(charger, MobEffects.DAMAGE_BOOST, 1), "the targeted charger never charged up");

        InquisitorHallucinatorEntity hallucinator = summon(inqusitorportportModEntities.INQUISITOR_HALLUCINATOR.value(), -40, 40);
        hallucinator.setTarget(player);
        // Picking a target must give 60 ticks of Glowing at once, without a tick.
        assertEquals(60, hallucinator.getEffect(MobEffects.GLOWING).getDuration());
    }

    @Test
    void clientRegistrationMakesEveryRenderer() {
        var renderers = ClientRegistration.entityRenderers();
        assertInstanceOf(InquisitorRenderer.class, renderers.get(inqusitorportportModEntities.INQUISITOR.value()));
        assertInstanceOf(ThrownItemRenderer.class, renderers.get(inqusitorportportModEntities.TRUMPET.value()));
        // Ten renderers under the mod's namespace, one for each of the ten registered entity
        // types.
        assertEquals(10, renderers.keySet().stream().filter(t -> EntityType.getKey(t).getNamespace().equals("inqusitorport")).count());
    }
}
