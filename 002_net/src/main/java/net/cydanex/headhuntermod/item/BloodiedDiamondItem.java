package net.cydanex.headhuntermod.item;

import net.minecraft.world.item.Item;

/**
 * Plain item. Held in the off hand it is read by HHInsigniaItemRightClickproProcedure, which runs
 * on the right-click event itself.
 */
public class BloodiedDiamondItem extends Item {
	public BloodiedDiamondItem() {
		super(new Item.Properties());
	}
}
