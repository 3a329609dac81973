/*
 * Renders this entity with the Modeldirectionlock model and a single fixed texture, with no ground
 * shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.DirectionlockEntity;

public class DirectionlockRenderer extends MobRenderer<DirectionlockEntity, Modeldirectionlock<DirectionlockEntity>> {
	public DirectionlockRenderer(EntityRendererProvider.Context context) {
		// The model is built from the layer baked under Modeldirectionlock.LAYER_LOCATION. The
		// final 0f argument is the shadow radius, which leaves no shadow.
		super(context, new Modeldirectionlock<DirectionlockEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(DirectionlockEntity entity) {
		// The entity argument is not read, so every instance gets the same image.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
