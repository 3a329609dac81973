/*
 * Draws this entity with the Modeldirectionlock model and a fixed texture. It differs from the
 * other users of that model by casting a small shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.HelperSlamExplosionEntity;

public class HelperSlamExplosionRenderer extends MobRenderer<HelperSlamExplosionEntity, Modeldirectionlock<HelperSlamExplosionEntity>> {
	public HelperSlamExplosionRenderer(EntityRendererProvider.Context context) {
		// The third argument is the shadow radius. Here it is 0.1 blocks rather than 0, so a faint
		// shadow appears under the entity.
		super(context, new Modeldirectionlock<HelperSlamExplosionEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0.1f);
	}

	@Override
	public ResourceLocation getTextureLocation(HelperSlamExplosionEntity entity) {
		// The entity argument is unused, so every instance looks the same.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
