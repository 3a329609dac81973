package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Marker placed where a slam explosion lands; the spawning move deals the damage. It removes
 * itself on the server 30 ticks after it spawns.
 */
public class HelperSlamExplosionEntity extends Monster {
	public HelperSlamExplosionEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HelperSlamExplosionEntity>) HeadhunterModModEntities.HELPER_SLAM_EXPLOSION.value(), world);
	}

	public HelperSlamExplosionEntity(EntityType<HelperSlamExplosionEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		if (this.tickCount >= 30 && !this.level().isClientSide())
			this.discard();
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
