/*
 * Renders the mob with the direction-lock model baked from its shared layer, using a fixed texture
 * for every instance.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.NoAIPunchingBagEntity;

/**
 * Test mob drawn with the placeholder direction-lock model and texture.
 */
public class NoAIPunchingBagRenderer extends MobRenderer<NoAIPunchingBagEntity, Modeldirectionlock<NoAIPunchingBagEntity>> {
	public NoAIPunchingBagRenderer(EntityRendererProvider.Context context) {
		// The model is baked from Modeldirectionlock.LAYER_LOCATION, so that layer must be
		// registered before this renderer is built; 0.5 is the shadow radius.
		super(context, new Modeldirectionlock<NoAIPunchingBagEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation getTextureLocation(NoAIPunchingBagEntity entity) {
		// Returns the same path for every entity, whatever its state.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
