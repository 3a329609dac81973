/*
 * Helper monster whose every tick calls HelperchargecontinuepistoldespawnproProcedure. It has no
 * goals, model hooks or custom attributes, so its lifetime and effects are set entirely by that
 * procedure.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.HelperchargecontinuepistoldespawnproProcedure;

public class HelperchargecontinuepistolEntity extends Monster {
	public HelperchargecontinuepistolEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HelperchargecontinuepistolEntity>) HeadhunterModModEntities.HELPERCHARGECONTINUEPISTOL.value(), world);
	}

	public HelperchargecontinuepistolEntity(EntityType<HelperchargecontinuepistolEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Runs on client and server alike after super.baseTick. Any despawn that should happen on
		// one side only has to be guarded inside the procedure.
		HelperchargecontinuepistoldespawnproProcedure.execute(this.level(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
