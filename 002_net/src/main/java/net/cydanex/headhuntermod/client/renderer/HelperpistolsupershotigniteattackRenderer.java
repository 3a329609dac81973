/*
 * Renders this entity with the shared Modeldirectionlock model and the shared direction-lock
 * texture, casting no shadow.
 */
package net.cydanex.headhuntermod.client.renderer;

import dev.selvolia.compat.mc.DataCompat;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.cydanex.headhuntermod.client.model.Modeldirectionlock;
import net.cydanex.headhuntermod.entity.HelperpistolsupershotigniteattackEntity;

public class HelperpistolsupershotigniteattackRenderer extends MobRenderer<HelperpistolsupershotigniteattackEntity, Modeldirectionlock<HelperpistolsupershotigniteattackEntity>> {
	public HelperpistolsupershotigniteattackRenderer(EntityRendererProvider.Context context) {
		// The model geometry comes from the baked Modeldirectionlock layer. The trailing 0f is the
		// shadow radius, which leaves the ground under the entity unshaded.
		super(context, new Modeldirectionlock<HelperpistolsupershotigniteattackEntity>(context.bakeLayer(Modeldirectionlock.LAYER_LOCATION)), 0f);
	}

	@Override
	public ResourceLocation getTextureLocation(HelperpistolsupershotigniteattackEntity entity) {
		// The entity parameter is not read, so the image never varies between instances.
		return DataCompat.resourceLocation("headhunter_mod:textures/entities/directionlocktexture.png");
	}
}
