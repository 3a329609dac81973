package net.cydanex.headhuntermod.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.cydanex.headhuntermod.entity.TestrangeditemEntity;

/**
 * Draws the test projectile as the item it carries, like a thrown item.
 */
public class TestrangeditemRenderer extends ThrownItemRenderer<TestrangeditemEntity> {
	public TestrangeditemRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}
