/*
 * Client-only registration of how each entity type above is drawn. RegisterRenderers maps each
 * holder's type to a renderer factory. RegisterLayerDefinitions supplies the model geometry under
 * each model's LAYER_LOCATION, which the custom renderers use. The Dist.CLIENT filter keeps this
 * subscriber off dedicated servers.
 */
package net.mcreator.inqusitorport.init;

import net.mcreator.inqusitorport.client.model.ModelNew_TheInquisitor;
import net.mcreator.inqusitorport.client.model.ModelNew_bolt_entity;
import net.mcreator.inqusitorport.client.model.ModelNew_hallucinator;
import net.mcreator.inqusitorport.client.model.Modelchampion;
import net.mcreator.inqusitorport.client.model.Modelcharger;
import net.mcreator.inqusitorport.client.model.Modelnew_Trumpeteer;
import net.mcreator.inqusitorport.client.model.Modelnew_stormcaller;
import net.mcreator.inqusitorport.client.model.Modelnew_teleporter;
import net.mcreator.inqusitorport.client.renderer.ChampionRenderer;
import net.mcreator.inqusitorport.client.renderer.ChargerRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorElctrocutorRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorHallucinatorRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorStormcallerRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorTeleporterRenderer;
import net.mcreator.inqusitorport.client.renderer.InquisitorTrumpeteerRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class inqusitorportportModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each factory is called with a renderer context once renderers are built; eight mob types
		// get their own renderer classes.
		event.registerEntityRenderer(inqusitorportportModEntities.INQUISITOR.value(), InquisitorRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.INQUISITOR_ELCTROCUTOR.value(), InquisitorElctrocutorRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.INQUISITOR_HALLUCINATOR.value(), InquisitorHallucinatorRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.INQUISITOR_TELEPORTER.value(), InquisitorTeleporterRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.INQUISITOR_TRUMPETEER.value(), InquisitorTrumpeteerRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.CHAMPION.value(), ChampionRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.CHARGER.value(), ChargerRenderer::new);
		event.registerEntityRenderer(inqusitorportportModEntities.STORMCALLER.value(), InquisitorStormcallerRenderer::new);
		// Both projectile types share the stock thrown-item renderer instead of a custom model.
		event.registerEntityRenderer(inqusitorportportModEntities.TRUMPET.value(), context -> new ThrownItemRenderer(context));
		event.registerEntityRenderer(inqusitorportportModEntities.PROJ_ELECTROCUTOR.value(), context -> new ThrownItemRenderer(context));
	}

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each model's layer must be registered here for any renderer that builds that model,
		// since its geometry is looked up by LAYER_LOCATION.
		event.registerLayerDefinition(ModelNew_TheInquisitor.LAYER_LOCATION, ModelNew_TheInquisitor::createBodyLayer);
		event.registerLayerDefinition(ModelNew_bolt_entity.LAYER_LOCATION, ModelNew_bolt_entity::createBodyLayer);
		event.registerLayerDefinition(ModelNew_hallucinator.LAYER_LOCATION, ModelNew_hallucinator::createBodyLayer);
		event.registerLayerDefinition(Modelnew_teleporter.LAYER_LOCATION, Modelnew_teleporter::createBodyLayer);
		event.registerLayerDefinition(Modelnew_Trumpeteer.LAYER_LOCATION, Modelnew_Trumpeteer::createBodyLayer);
		event.registerLayerDefinition(Modelcharger.LAYER_LOCATION, Modelcharger::createBodyLayer);
		event.registerLayerDefinition(Modelchampion.LAYER_LOCATION, Modelchampion::createBodyLayer);
		event.registerLayerDefinition(Modelnew_stormcaller.LAYER_LOCATION, Modelnew_stormcaller::createBodyLayer);
	}
}
