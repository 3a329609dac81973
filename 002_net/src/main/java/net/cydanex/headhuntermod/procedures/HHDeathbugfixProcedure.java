/*
 * Runs a countdown for the entity, then drops loot and removes it. Each call passes 999 to
 * ColossusHealth.set and adds one to "spawntimer". At 105 the call puffs smoke and drops items
 * chosen by "headhunterdifficulty". In the same call it discards the entity on the server. The
 * spawned items and the discard only happen on the server side.
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;

public class HHDeathbugfixProcedure
{
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity)
	{
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity))
		{
			ColossusHealth.set(((LivingEntity) entity), 999);
		}
		// A missing key reads as 0, so a fresh entity counts 1, 2, … and reaches the drop step on
		// its 105th call.
		entity.getPersistentData().putDouble("spawntimer", (entity.getPersistentData().getDouble("spawntimer") + 1));
		if (entity.getPersistentData().getDouble("spawntimer") >= 105)
		{
			if (world instanceof ServerLevel _level)
				_level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 100, 2, 2, 2, 0.1);
			// "vanilla" drops one bloodied diamond. "hard" drops 24 enchanted golden apples plus
			// the diamond. Any other value drops the diamond and one apple.
			if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla"))
			{
				if (world instanceof Level _level)
				{
					if (!_level.isClientSide())
					{
						ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value()));
						entityToSpawn.setPickUpDelay(20);
						// Only the diamond is set to never despawn; the apples keep the normal
						// item lifetime. Every drop has a 20-tick pickup delay.
						entityToSpawn.setUnlimitedLifetime();
						_level.addFreshEntity(entityToSpawn);
					}
				}
			} else
			{
				if (!(entity.getPersistentData().getString("headhunterdifficulty")).equals("hard"))
				{
					if (world instanceof Level _level)
					{
						if (!_level.isClientSide())
						{
							ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value()));
							entityToSpawn.setPickUpDelay(20);
							entityToSpawn.setUnlimitedLifetime();
							_level.addFreshEntity(entityToSpawn);
						}
					}
					if (world instanceof Level _level)
					{
						if (!_level.isClientSide())
						{
							ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(Items.ENCHANTED_GOLDEN_APPLE));
							entityToSpawn.setPickUpDelay(20);
							_level.addFreshEntity(entityToSpawn);
						}
					}
				} else
				{
					for (int index0 = 0; index0 < 24; index0++)
					{
						if (world instanceof Level _level)
						{
							if (!_level.isClientSide())
							{
								ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack(Items.ENCHANTED_GOLDEN_APPLE));
								entityToSpawn.setPickUpDelay(20);
								_level.addFreshEntity(entityToSpawn);
							}
						}
					}
					if (world instanceof Level _level)
					{
						if (!_level.isClientSide())
						{
							ItemEntity entityToSpawn = new ItemEntity(_level, x, y, z, new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value()));
							entityToSpawn.setPickUpDelay(20);
							entityToSpawn.setUnlimitedLifetime();
							_level.addFreshEntity(entityToSpawn);
						}
					}
				}
			}
			// Discarding only on the server leaves client-side removal to the normal entity sync.
			if (!entity.level().isClientSide())
				entity.discard();
		}
	}
}
