/*
 * Sets up a VerticalBeamEntity with the "animation.model.start" animation, a base gravity
 * attribute of 10 and a movement speed of 0. The entity must be a LivingEntity, since both
 * attribute calls cast it without a check.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;

public class VerticalBeamSpawnProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof VerticalBeamEntity _datEntSetS)
			_datEntSetS.setAnimation("animation.model.start");
		HolderCompat.getAttribute((LivingEntity) entity, (Attribute) ForgeCompat.gravity().value())
				.setBaseValue(10);
		HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MOVEMENT_SPEED.value())
				.setBaseValue(0);
	}
}
