/*
 * A client-only mod-bus listener that tells the game how to build the geometry for five entity
 * models. For each model it pairs the class's LAYER_LOCATION with its createBodyLayer factory. The
 * game calls these factories while loading models, and a renderer can bake a layer only from a
 * location registered this way.
 */
package net.cydanex.headhuntermod.init;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.client.model.Modellaserbeammodel;
import net.cydanex.headhuntermod.client.model.Modelswordwave;
import net.cydanex.headhuntermod.client.model.Modelswordwaveopposite;
import net.cydanex.headhuntermod.client.model.Modelswordwavevertical;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class HeadhunterModModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelswordwaveopposite.LAYER_LOCATION, Modelswordwaveopposite::createBodyLayer);
		event.registerLayerDefinition(Modelswordwave.LAYER_LOCATION, Modelswordwave::createBodyLayer);
		event.registerLayerDefinition(Modellaserbeammodel.LAYER_LOCATION, Modellaserbeammodel::createBodyLayer);
		event.registerLayerDefinition(Modeldirectionlock.LAYER_LOCATION, Modeldirectionlock::createBodyLayer);
		event.registerLayerDefinition(Modelswordwavevertical.LAYER_LOCATION, Modelswordwavevertical::createBodyLayer);
	}
}
