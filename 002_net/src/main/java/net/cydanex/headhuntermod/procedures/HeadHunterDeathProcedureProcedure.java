/*
 * Replaces an entity with an HHDeathEntityEntity at the given coordinates when the world is a
 * ServerLevel. The new entity copies the old one's yaw and its "headhunterdifficulty" persistent
 * tag. The original is then discarded on the server, whether or not a replacement was spawned.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.entity.HHDeathEntityEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

public class HeadHunterDeathProcedureProcedure {
	/**
	 * A null entity leaves the world untouched; nothing is spawned or discarded.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = new HHDeathEntityEntity((EntityType) HeadhunterModModEntities.HH_DEATH_ENTITY.value(), _level);
			// The position comes from x, y, z, but the random yaw drawn here is overwritten on the
			// next line by the source entity's yaw, and pitch is forced to 0.
			entityToSpawn.moveTo(x, y, z, world.getRandom().nextFloat() * 360.0F, 0.0F);
			entityToSpawn.setYRot(entity.getYRot());
			entityToSpawn.setXRot(0f);
			entityToSpawn.setYBodyRot(entityToSpawn.getYRot());
			entityToSpawn.setYHeadRot(entityToSpawn.getYRot());
			// Setting the previous-tick rotation fields to the current values stops the first
			// rendered frame from interpolating from another angle.
			entityToSpawn.yRotO = entityToSpawn.getYRot();
			entityToSpawn.xRotO = entityToSpawn.getXRot();
			if (entityToSpawn instanceof LivingEntity _living) {
				_living.yBodyRotO = _living.getYRot();
				_living.yHeadRotO = _living.getYRot();
			}
			// A missing tag on the source is copied as CompoundTag's default empty string rather
			// than failing.
			entityToSpawn.getPersistentData().putString("headhunterdifficulty", (entity.getPersistentData().getString("headhunterdifficulty")));
			if (entityToSpawn instanceof Mob _mobToSpawn)
				_mobToSpawn.finalizeSpawn(_level, world.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
			// finalizeSpawn runs before addFreshEntity, so the mob is set up before it joins the
			// world.
			world.addFreshEntity(entityToSpawn);
		}
		// Discarding is gated on the entity's own level, so a client-side call never removes it.
		if (!entity.level().isClientSide())
			entity.discard();
	}
}
