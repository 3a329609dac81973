/*
 * Entity that hands all of its per-tick behaviour to HHDeathbugfixProcedure. It also reports a
 * fixed texture name and gives itself far more health than a plain mob has.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.HHDeathbugfixProcedure;

/**
 * Left where the HeadHunter dies; its tick procedure drops the loot for the stored
 * "headhunterdifficulty" after 105 ticks and removes it.
 */
public class HHDeathEntityEntity extends HHAnimatedMonster {
	/**
	 * Constructor used when the entity is spawned from a network packet. It ignores the packet and
	 * takes the entity type from the registry holder, then delegates to the type constructor.
	 */
	public HHDeathEntityEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HHDeathEntityEntity>) HeadhunterModModEntities.HH_DEATH_ENTITY.value(), world);
	}

	public HHDeathEntityEntity(EntityType<HHDeathEntityEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		return "headhunterexperimentaltexture";
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Runs on both client and server each tick, since there is no side check here. It passes
		// the current coordinates and the entity itself, so any side checks must sit in the
		// procedure.
		HHDeathbugfixProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		// Replaces the default max health of 20 from createMobAttributes with 999.
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 999);
		return builder;
	}
}
