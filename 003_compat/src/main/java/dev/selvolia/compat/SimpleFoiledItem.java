package dev.selvolia.compat;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * An {@link Item} that always renders with the enchantment glint.
 */
public class SimpleFoiledItem extends Item {

	/**
	 * Delegates to {@link Item#Item(Item.Properties)}.
	 *
	 * @param properties the item's properties.
	 */
	public SimpleFoiledItem(Item.Properties properties) {
		// Nothing is added beyond the glint override below.
		super(properties);
	}

	/**
	 * Always returns {@code true}.
	 *
	 * @param stack the stack being checked for the glint (unused).
	 *
	 * @return {@code true} unconditionally.
	 */
	@Override
	public boolean isFoil(ItemStack stack) {
		// Ignores the stack's enchantments or data, so every stack of this item glints.
		return true;
	}
}
