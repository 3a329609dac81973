/*
 * Draws this entity with the shared Modeldirectionlock model and one fixed texture, and casts no
 * shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.Directionlock2Entity;

public class Directionlock2Renderer extends MobRenderer<Directionlock2Entity, Modeldirectionlock<Directionlock2Entity>> {
	public Directionlock2Renderer(EntityRendererProvider.Context context) {
		// The model's geometry is baked from the context using its LAYER_LOCATION. The trailing 0f
		// is the shadow radius, so no ground shadow is drawn under the entity.
		super(context, new Modeldirectionlock<Directionlock2Entity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(Directionlock2Entity entity) {
		// The same texture is returned for every instance, so entity state never changes its look.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
