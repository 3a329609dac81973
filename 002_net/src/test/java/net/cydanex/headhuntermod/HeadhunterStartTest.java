/*
 * Starts a server the way the host does and checks what the mod's start-up produced: how many
 * entries it put in each built-in registry, its data-driven enchantment, the creative tab's
 * contents and icon, a config value, the yaw attribute on players and the Headhunter, and the
 * per-player variables capability. The second test reads the client registration tables filled
 * during a start and checks that each mod entity type and particle type has a renderer or
 * provider.
 */
package net.cydanex.headhuntermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import net.cydanex.headhuntermod.client.renderer.HeadHunterRenderer;
import net.cydanex.headhuntermod.init.HeadhunterModModAttributes;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;
import net.cydanex.headhuntermod.init.HeadhunterModModTabs;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.ClientRegistration;
import org.junit.jupiter.api.Test;

/** The mod started the way the host starts it. */
class HeadhunterStartTest {
    /**
     * Counts only ids in the headhunter_mod namespace, so vanilla entries and other mods do not
     * change the expected numbers below.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("headhunter_mod")).count();
    }

    @Test
    void startFillsRegistriesTabConfigAttributesAndPlayerVariables() {
        MinecraftServer server = Main.startServer();
        // Each count is the exact number of headhunter_mod ids expected in that registry, so
        // adding or removing a registration means updating the matching number.
        assertEquals(59, count(BuiltInRegistries.SOUND_EVENT));
        assertEquals(23, count(BuiltInRegistries.ENTITY_TYPE));
        assertEquals(14, count(BuiltInRegistries.ITEM));
        assertEquals(11, count(BuiltInRegistries.MOB_EFFECT));
        assertEquals(3, count(BuiltInRegistries.POTION));
        assertEquals(16, count(BuiltInRegistries.PARTICLE_TYPE));
        // Enchantments are data-driven, so the lookup goes through the running server's registry
        // access rather than BuiltInRegistries.
        assertNotNull(server.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .get(ResourceLocation.fromNamespaceAndPath("headhunter_mod", "hunters_brand_enchantment")));

        CreativeModeTab tab = (CreativeModeTab) HeadhunterModModTabs.TAB_HEADHUNTER_CREATIVE_TAB.value();
        // The tab's display items stay empty until buildContents runs, so this must come before
        // the size check.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, server.registryAccess()));
        // Expects 12 display items, fewer than the 14 mod items counted in the item registry
        // above.
        assertEquals(12, tab.getDisplayItems().size());
        assertEquals(HeadhunterModModItems.HH_VANILLA_DIFFICULTY.value(), tab.getIconItem().getItem());

        assertEquals(11.0, HeadhunterModConfigSetup.SETCAP.get());

        // hasAttribute takes a Holder, so the registered attribute is wrapped through the
        // attribute registry first.
        var yaw = BuiltInRegistries.ATTRIBUTE.wrapAsHolder((Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value());
        assertTrue(DefaultAttributes.getSupplier(EntityType.PLAYER).hasAttribute(yaw));
        assertTrue(DefaultAttributes.getSupplier((EntityType<?>) HeadhunterModModEntities.HEAD_HUNTER.value()).hasAttribute(yaw));

        ServerPlayer player = server.addPlayer("Tester");
        // Asked with a null side; orElse(null) turns a missing capability into null, which the
        // next assertion catches.
        HeadhunterModModVariables.PlayerVariables vars = CapabilityRuntime
                .getCapability(player, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        assertNotNull(vars);
        assertEquals("", vars.HHLockedMusic);
    }

    @Test
    void clientRegistrationRegistersEveryRendererLayerAndParticle() {
        // Started only so that client registration runs; the server itself is not used.
        Main.startServer();
        var renderers = ClientRegistration.entityRenderers();
        // 23 matches the entity type count in the other test, so every mod entity type must have a
        // renderer.
        assertEquals(23, renderers.keySet().stream().filter(t -> EntityType.getKey(t).getNamespace().equals("headhunter_mod")).count());
        assertInstanceOf(HeadHunterRenderer.class, renderers.get(HeadhunterModModEntities.HEAD_HUNTER.value()));
        // 16 matches the particle type count, so every mod particle type must have a provider.
        assertEquals(16, ClientRegistration.particleProviders().keySet().stream()
                .filter(t -> BuiltInRegistries.PARTICLE_TYPE.getKey(t).getNamespace().equals("headhunter_mod")).count());
    }
}
