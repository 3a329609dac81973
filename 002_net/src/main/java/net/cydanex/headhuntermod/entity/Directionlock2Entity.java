package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.DirectionlockfaceplayerProcedure;

/**
 * Probe the laser beam uses to read the yaw and pitch that face its target; if ever added to a
 * level it removes itself after 300 ticks.
 */
public class Directionlock2Entity extends Monster {
	public Directionlock2Entity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<Directionlock2Entity>) HeadhunterModModEntities.DIRECTIONLOCK_2.value(), world);
	}

	public Directionlock2Entity(EntityType<Directionlock2Entity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		DirectionlockfaceplayerProcedure.execute(this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 999);
		return builder;
	}
}
