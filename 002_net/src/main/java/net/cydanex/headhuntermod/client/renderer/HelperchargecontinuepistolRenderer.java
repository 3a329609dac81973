/*
 * Renders this entity with the Modeldirectionlock model, a single fixed texture and no ground
 * shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.HelperchargecontinuepistolEntity;

public class HelperchargecontinuepistolRenderer extends MobRenderer<HelperchargecontinuepistolEntity, Modeldirectionlock<HelperchargecontinuepistolEntity>> {
	public HelperchargecontinuepistolRenderer(EntityRendererProvider.Context context) {
		// The model geometry is baked from the context under Modeldirectionlock.LAYER_LOCATION.
		// The 0f argument is the shadow radius and disables the shadow.
		super(context, new Modeldirectionlock<HelperchargecontinuepistolEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(HelperchargecontinuepistolEntity entity) {
		// The texture does not depend on entity state, so all instances share one appearance.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
