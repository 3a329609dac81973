/*
 * Defines an item that stacks to one and has common rarity. Its tooltip shows whatever the base
 * item adds, then two fixed lines. The platform's context-based hook converts its context through
 * ItemCompat and hands the call to the level-based overload.
 */
package net.cydanex.headhuntermod.item;

import dev.selvolia.compat.mc.ItemCompat;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GuidebookAdvancedItem extends Item {
	public GuidebookAdvancedItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON));
	}

	public void appendHoverText(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
		super.appendHoverText(itemstack, ItemCompat.tooltipContext(world), list, flag);
		// The leading section-sign code is a chat formatting code that colours only this first
		// line.
		list.add(Component.literal("\u00a75The final edition of the series, it appears to be empty. A stench of blood also eminates from this book..."));
		list.add(Component.literal("Has no purpose currently"));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
		appendHoverText(stack, ItemCompat.tooltipLevel(context), list, flag);
	}
}
