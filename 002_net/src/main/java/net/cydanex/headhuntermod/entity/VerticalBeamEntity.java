/*
 * Animated beam entity driven by two procedures. A spawn procedure runs once in finalizeSpawn and
 * a tick procedure runs every base tick. Any state the first one sets up on the entity is what the
 * second one reads on later ticks, so spawning code must go through finalizeSpawn for the beam to
 * start properly.
 */
package net.cydanex.headhuntermod.entity;

import dev.selvolia.compat.PlayMessages;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;
import net.cydanex.headhuntermod.procedures.VerticalBeamSpawnProProcedure;
import net.cydanex.headhuntermod.procedures.VerticalBeamTickProProcedure;

/**
 * Purifying beam of the particle beam move. VerticalBeamSpawnProProcedure starts it when it
 * spawns; VerticalBeamTickProProcedure moves it, deals its damage pulses and removes it.
 */
public class VerticalBeamEntity extends HHAnimatedMonster {
	public VerticalBeamEntity(PlayMessages.SpawnEntity packet, Level world) {
		this((EntityType<VerticalBeamEntity>) HeadhunterModModEntities.VERTICAL_BEAM.value(), world);
	}

	public VerticalBeamEntity(EntityType<VerticalBeamEntity> type, Level world) {
		super(type, world);
	}

	public String getTexture() {
		// Texture name used by the main renderer, and also by VerticalBeamLayer, which draws the
		// glow pass from the same texture location.
		return "verticalbeamlessparticles";
	}

	@Override
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData livingdata) {
		// The vanilla spawn setup runs first, so the procedure works on an entity whose spawn
		// defaults are already in place. The vanilla group data is returned unchanged.
		SpawnGroupData retval = super.finalizeSpawn(world, difficulty, reason, livingdata);
		// finalizeSpawn runs only on the server and only for spawns that call it. An entity loaded
		// from save or created without it skips this setup.
		VerticalBeamSpawnProProcedure.execute(this);
		return retval;
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// Runs on both sides every base tick. There is no side check, so server-only work has to
		// be guarded inside the procedure.
		VerticalBeamTickProProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	protected boolean walks() {
		// Overrides the HHAnimatedMonster walks() hook with false, as ShadowGrabHandEntity also
		// does.
		return false;
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
