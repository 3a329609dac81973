package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.cydanex.headhuntermod.HeadhunterModMod;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.SilentpistolshootProcedure;

/**
 * Pistol double of the special move: it fires one silent shot along its facing when spawned. The
 * move copies the damage keys onto it before finalizeSpawn, so the shot reads them. Like the
 * charge-continue double, it is discarded on the server 30 ticks later.
 */
public class Helperpistolspecialmove1Entity extends Monster {
	public Helperpistolspecialmove1Entity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<Helperpistolspecialmove1Entity>) HeadhunterModModEntities.HELPERPISTOLSPECIALMOVE_1.value(), world);
	}

	public Helperpistolspecialmove1Entity(EntityType<Helperpistolspecialmove1Entity> type, Level world) {
		super(type, world);
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata) {
		SpawnGroupData retval = super.finalizeSpawn(world, difficulty, reason, livingdata);
		SilentpistolshootProcedure.execute(world, this);
		HeadhunterModMod.queueServerWork(30, this::discard);
		return retval;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
