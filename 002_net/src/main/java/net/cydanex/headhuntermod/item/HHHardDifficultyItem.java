package net.cydanex.headhuntermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Plain item. HeadHunterRightClickedOnEntityProcedure reads it in a creative player's hand.
 */
public class HHHardDifficultyItem extends Item {
	public HHHardDifficultyItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON));
	}
}
