/*
 * On the server, each use launches a TestrangeditemEntity owned by the user from just under its
 * eyes along its look direction; the client only returns the result.
 */
package net.cydanex.headhuntermod.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.entity.TestrangeditemEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEntities;

/**
 * Dev item: each use fires a TestrangeditemEntity from the eyes along the look direction.
 */
public class TestrangeditemItem extends Item {
	public TestrangeditemItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		if (world instanceof ServerLevel _level) {
			TestrangeditemEntity projectile = new TestrangeditemEntity((EntityType) HeadhunterModModEntities.TESTRANGEDITEM.value(), _level);
			projectile.setOwner(entity);
			projectile.setPos(entity.getX(), entity.getEyeY() - 0.1, entity.getZ());
			// getLookAngle is a unit vector, so the projectile leaves at 1 block per tick before
			// its own physics act.
			projectile.setDeltaMovement(entity.getLookAngle());
			_level.addFreshEntity(projectile);
		}
		// The held stack is returned unchanged, so the item fires again on every use.
		return InteractionResultHolder.success(entity.getItemInHand(hand));
	}
}
