/*
 * Undoes ShadowDrainStartProProcedure when the drain ends: attack damage, attack speed, movement
 * speed and flying speed get back the base values saved in persistent data when the drain started.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ShadowDrainExpireProProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Each attribute is restored only if the living entity has it. A key that was never
		// written reads 0, so that attribute's base value becomes 0.
		if (entity instanceof LivingEntity _livingEntity2 && HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()) != null)
			HolderCompat.getAttribute(_livingEntity2, (Attribute) Attributes.ATTACK_DAMAGE.value()).setBaseValue(entity.getPersistentData().getDouble("shadowdraineffectattackdamage"));
		if (entity instanceof LivingEntity _livingEntity4 && HolderCompat.getAttribute(_livingEntity4, (Attribute) Attributes.ATTACK_SPEED.value()) != null)
			HolderCompat.getAttribute(_livingEntity4, (Attribute) Attributes.ATTACK_SPEED.value()).setBaseValue(entity.getPersistentData().getDouble("shadowdraineffectattackspeed"));
		// The saved value is written back as it is. It equals the original only if start ran once
		// since the last restore, because a second start would save an already reduced value.
		if (entity instanceof LivingEntity _livingEntity6 && HolderCompat.getAttribute(_livingEntity6, (Attribute) Attributes.MOVEMENT_SPEED.value()) != null)
			HolderCompat.getAttribute(_livingEntity6, (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue(entity.getPersistentData().getDouble("shadowdraineffectmovementspeed"));
		if (entity instanceof LivingEntity _livingEntity8 && HolderCompat.getAttribute(_livingEntity8, (Attribute) Attributes.FLYING_SPEED.value()) != null)
			HolderCompat.getAttribute(_livingEntity8, (Attribute) Attributes.FLYING_SPEED.value()).setBaseValue(entity.getPersistentData().getDouble("shadowdraineffectflyingspeed"));
	}
}
