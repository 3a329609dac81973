/*
 * Freezes a living entity's facing on each call: yaw and pitch come from the base values of two
 * custom attributes, which RotationlockstarteffectproProcedure fills when the lock begins.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.init.HeadhunterModModAttributes;

public class RotationlockeffectproProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double yaw = 0;
		double pitch = 0;
		double headyaw = 0;
		Vec3 newdeltamovement = new Vec3(0, 0, 0);
		// Runs only for a living entity that carries both attributes; any other entity is left
		// untouched.
		if (entity instanceof LivingEntity && HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDPITCH.value()) != null && entity instanceof LivingEntity
				&& HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()) != null) {
			entity.setYRot((float) HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDYAW.value()).getBaseValue());
			entity.setXRot((float) HolderCompat.getAttribute((LivingEntity) entity, (Attribute) HeadhunterModModAttributes.ROTATIONLOCKEDPITCH.value()).getBaseValue());
			// Body and head yaw are set to the locked yaw, so the whole model faces one way.
			entity.setYBodyRot(entity.getYRot());
			entity.setYHeadRot(entity.getYRot());
			// The previous-tick rotations are set equal to the current ones, so rendering
			// interpolates between identical angles and shows no turning.
			entity.yRotO = entity.getYRot();
			entity.xRotO = entity.getXRot();
			if (entity instanceof LivingEntity _entity) {
				_entity.yBodyRotO = _entity.getYRot();
				_entity.yHeadRotO = _entity.getYRot();
			}
		}
	}
}
