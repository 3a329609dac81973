/*
 * On the server, each use spawns a HeadHunterEntity at the user's position and yaw, stores this
 * item's difficulty string in its persistent data, finalizes it and adds it to the level. The
 * no-argument constructor uses "vanilla"; the Hard, VHard and True subclasses pass their own
 * string through the package-private constructor.
 */
package net.cydanex.headhuntermod.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Spawns a HeadHunter at the user. The Hard, VHard and True items differ only in the difficulty.
 */
public class VanillaHHInstantSpawnItem extends Item {
	/**
	 * Stored under "headhunterdifficulty" on each spawned Head Hunter.
	 */
	private final String difficulty;

	public VanillaHHInstantSpawnItem() {
		this("vanilla");
	}

	VanillaHHInstantSpawnItem(String difficulty) {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON));
		this.difficulty = difficulty;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// The base Item result is taken first and returned unchanged after spawning.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		if (world instanceof ServerLevel _level) {
			HeadHunterEntity entityToSpawn = new HeadHunterEntity((EntityType<HeadHunterEntity>) HeadhunterModModEntities.HEAD_HUNTER.value(), _level);
			// Pitch 0 sets the new mob level; only the user's yaw is copied.
			entityToSpawn.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), 0.0F);
			// Set before finalizeSpawn, whose spawn procedure reads it.
			entityToSpawn.getPersistentData().putString("headhunterdifficulty", difficulty);
			entityToSpawn.finalizeSpawn(_level, _level.getCurrentDifficultyAt(entityToSpawn.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
			_level.addFreshEntity(entityToSpawn);
		}
		return ar;
	}
}
