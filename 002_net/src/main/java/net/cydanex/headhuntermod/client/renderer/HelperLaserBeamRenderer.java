/*
 * Renders this entity with the Modeldirectionlock model and the same fixed texture used by the
 * direction-lock renderers, with no shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.HelperLaserBeamEntity;

public class HelperLaserBeamRenderer extends MobRenderer<HelperLaserBeamEntity, Modeldirectionlock<HelperLaserBeamEntity>> {
	public HelperLaserBeamRenderer(EntityRendererProvider.Context context) {
		// The model is baked from Modeldirectionlock.LAYER_LOCATION. The final 0f argument is the
		// shadow radius, so nothing is drawn underneath.
		super(context, new Modeldirectionlock<HelperLaserBeamEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(HelperLaserBeamEntity entity) {
		// The same texture is returned for every instance.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
