/*
 * Single-stack item whose right-click passes the player to GuidebookBasicRightclickedProcedure,
 * then returns the default use result.
 */
package net.cydanex.headhuntermod.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.cydanex.headhuntermod.procedures.GuidebookBasicRightclickedProcedure;

public class GuidebookBasicItem extends Item {
	public GuidebookBasicItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON));
	}

	/**
	 * The procedure checks which guidebook is held and turns it into its written book.
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		// The default Item.use result is kept and returned, so the item itself claims no special
		// outcome for the click.
		InteractionResultHolder<ItemStack> ar = super.use(world, entity, hand);
		// Runs on both client and server, since there is no side check. The procedure gets only
		// the player, not the hand or level.
		GuidebookBasicRightclickedProcedure.execute(entity);
		return ar;
	}
}
