/*
 * Helper monster that runs HelperpistolsupershotigniteattackproProcedure at its own position every
 * tick. It gives itself 999 max health, unlike most helper entities here, which keep the default
 * 20.
 */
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
import net.cydanex.headhuntermod.procedures.HelperpistolsupershotigniteattackproProcedure;

public class HelperpistolsupershotigniteattackEntity extends Monster {
	public HelperpistolsupershotigniteattackEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<HelperpistolsupershotigniteattackEntity>) HeadhunterModModEntities.HELPERPISTOLSUPERSHOTIGNITEATTACK.value(), world);
	}

	public HelperpistolsupershotigniteattackEntity(EntityType<HelperpistolsupershotigniteattackEntity> type, Level world) {
		super(type, world);
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Passes the current X, Y and Z after super.baseTick has run for this tick. There is no
		// side check, so the procedure runs on client and server.
		HelperpistolsupershotigniteattackproProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		// Raises max health from the default 20 to 999; other attributes stay at the mob defaults.
		builder = HolderCompat.addAttribute(builder, Attributes.MAX_HEALTH.value(), 999);
		return builder;
	}
}
