/*
 * Binds a client-side renderer to each entity type held in HeadhunterModModEntities when the
 * renderer registration event fires. The subscriber is limited to the client distribution, so this
 * class is not loaded on a dedicated server. Each call resolves a holder with value() and pairs it
 * with the matching renderer's constructor reference. The game later calls that constructor
 * reference with a rendering context to create the renderer instance.
 */
package net.cydanex.headhuntermod.init;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.cydanex.headhuntermod.client.renderer.Directionlock2Renderer;
import net.cydanex.headhuntermod.client.renderer.DirectionlockRenderer;
import net.cydanex.headhuntermod.client.renderer.EnhancedOppositeSwordWaveRenderer;
import net.cydanex.headhuntermod.client.renderer.EnhancedSwordWaveRenderer;
import net.cydanex.headhuntermod.client.renderer.HHDeathEntityRenderer;
import net.cydanex.headhuntermod.client.renderer.HHSpawnEntityRenderer;
import net.cydanex.headhuntermod.client.renderer.HeadHunterDoubleBodyRenderer;
import net.cydanex.headhuntermod.client.renderer.HeadHunterRenderer;
import net.cydanex.headhuntermod.client.renderer.HelperLaserBeamRenderer;
import net.cydanex.headhuntermod.client.renderer.HelperSlamExplosionRenderer;
import net.cydanex.headhuntermod.client.renderer.HelperchargecontinuepistolRenderer;
import net.cydanex.headhuntermod.client.renderer.Helperpistolspecialmove1Renderer;
import net.cydanex.headhuntermod.client.renderer.HelperpistolsupershotigniteattackRenderer;
import net.cydanex.headhuntermod.client.renderer.NoAIPunchingBagRenderer;
import net.cydanex.headhuntermod.client.renderer.ShadowGrabHandRenderer;
import net.cydanex.headhuntermod.client.renderer.SwordWaveOppositeRenderer;
import net.cydanex.headhuntermod.client.renderer.SwordWaveRenderer;
import net.cydanex.headhuntermod.client.renderer.SwordWaveVerticalRenderer;
import net.cydanex.headhuntermod.client.renderer.TestMobCanAttackRenderer;
import net.cydanex.headhuntermod.client.renderer.TestingmobheadhunterRenderer;
import net.cydanex.headhuntermod.client.renderer.TestrangeditemRenderer;
import net.cydanex.headhuntermod.client.renderer.UprightEnhancedSwordWaveRenderer;
import net.cydanex.headhuntermod.client.renderer.VerticalBeamRenderer;

/**
 * The CLIENT dist filter keeps this class from subscribing on servers, where the client renderer
 * classes and this event do not exist.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class HeadhunterModModEntityRenderers {
	// This fires after entity types are registered, so value() on every holder resolves. Any type
	// added to HeadhunterModModEntities that appears on the client needs a matching line here,
	// whether or not it has attributes.
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw cast matches the raw DeferredHolder that register returns. The constructor
		// reference acts as the provider: it is stored here and invoked later with a context, not
		// called now.
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.DIRECTIONLOCK.value(),
				DirectionlockRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HEAD_HUNTER.value(),
				HeadHunterRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.DIRECTIONLOCK_2.value(),
				Directionlock2Renderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HH_DEATH_ENTITY.value(),
				HHDeathEntityRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HH_SPAWN_ENTITY.value(),
				HHSpawnEntityRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HELPERPISTOLSPECIALMOVE_1.value(),
				Helperpistolspecialmove1Renderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HELPERCHARGECONTINUEPISTOL.value(),
				HelperchargecontinuepistolRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HELPERPISTOLSUPERSHOTIGNITEATTACK.value(),
				HelperpistolsupershotigniteattackRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(),
				HelperSlamExplosionRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.NO_AI_PUNCHING_BAG.value(),
				NoAIPunchingBagRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.TEST_MOB_CAN_ATTACK.value(),
				TestMobCanAttackRenderer::new);
		// TESTRANGEDITEM gets a renderer here even though it has no attribute entry, because
		// renderers are needed for every drawn type, living or not.
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.TESTRANGEDITEM.value(),
				TestrangeditemRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HELPER_LASER_BEAM.value(),
				HelperLaserBeamRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.SWORD_WAVE.value(),
				SwordWaveRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.SWORD_WAVE_OPPOSITE.value(),
				SwordWaveOppositeRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.SWORD_WAVE_VERTICAL.value(),
				SwordWaveVerticalRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.ENHANCED_SWORD_WAVE.value(),
				EnhancedSwordWaveRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.ENHANCED_OPPOSITE_SWORD_WAVE.value(),
				EnhancedOppositeSwordWaveRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.UPRIGHT_ENHANCED_SWORD_WAVE.value(),
				UprightEnhancedSwordWaveRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.HEAD_HUNTER_DOUBLE_BODY.value(),
				HeadHunterDoubleBodyRenderer::new);
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.SHADOW_GRAB_HAND.value(),
				ShadowGrabHandRenderer::new);
		// This is the last generated entry. The TESTINGMOBHEADHUNTER binding that follows sits in
		// the user code block, mirroring its attribute entry in HeadhunterModModEntities.
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.VERTICAL_BEAM.value(),
				VerticalBeamRenderer::new);
		// Start of user code block custom entity renderers
		event.registerEntityRenderer((EntityType) HeadhunterModModEntities.TESTINGMOBHEADHUNTER.value(),
				TestingmobheadhunterRenderer::new);
		// End of user code block custom entity renderers
	}
}
