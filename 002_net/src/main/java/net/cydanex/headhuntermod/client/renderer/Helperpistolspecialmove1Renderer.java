/*
 * Draws this entity with the Modeldirectionlock model and one fixed texture, with no shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.Helperpistolspecialmove1Entity;

public class Helperpistolspecialmove1Renderer extends MobRenderer<Helperpistolspecialmove1Entity, Modeldirectionlock<Helperpistolspecialmove1Entity>> {
	public Helperpistolspecialmove1Renderer(EntityRendererProvider.Context context) {
		// The model is built from the layer baked under Modeldirectionlock.LAYER_LOCATION. Passing
		// 0f as the shadow radius means no shadow is rendered.
		super(context, new Modeldirectionlock<Helperpistolspecialmove1Entity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(Helperpistolspecialmove1Entity entity) {
		// Every instance returns the same texture path, whatever its state.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
