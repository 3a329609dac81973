/*
 * Records the entity's facing when a rotation lock starts, both in the two custom attributes that
 * RotationlockeffectproProcedure reads and in persistent data.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.cydanex.headhuntermod.init.HeadhunterModModAttributes;

public class RotationlockstarteffectproProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The attributes are written only when the entity is living and has both of them; the
		// persistent-data copy below is written for any entity.
		if (entity instanceof LivingEntity && HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()) != null && entity instanceof LivingEntity
				&& HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDPITCH.value()) != null) {
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).setBaseValue(entity.getYRot());
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDPITCH.value()).setBaseValue(entity.getXRot());
		}
		{
			entity.getPersistentData().putDouble("rotationlockyaw", entity.getYRot());
			entity.getPersistentData().putDouble("rotationlockpitch", entity.getXRot());
		}
	}
}
