/*
 * Answers dye questions for items and stacks: an item counts as dyeable when its default stack
 * carries the dyeable item tag, and a stack's color lives in its dyed-color data component, which
 * the other methods read, test, set or remove.
 */
package dev.selvolia.compat.mc;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public final class DyeCompat {

    private DyeCompat() {}

    public static boolean isDyeable(Object itemLike) {
        return itemLike instanceof Item item && item.getDefaultInstance().is(ItemTags.DYEABLE);
    }

    public static boolean isDyeableArmor(Object itemLike) {
        // Both tests must pass, so a tagged item that is not armor returns false.
        return itemLike instanceof net.minecraft.world.item.ArmorItem && isDyeable(itemLike);
    }

    public static int getColor(Item item, ItemStack stack) {
        // A stack without the dyed-color component reports this fixed default rather than zero.
        return DyedItemColor.getOrDefault(stack, 0xFFA06540);
    }

    public static boolean hasCustomColor(Item item, ItemStack stack) {
        return stack.has(DataComponents.DYED_COLOR);
    }

    public static void clearColor(Item item, ItemStack stack) {
        stack.remove(DataComponents.DYED_COLOR);
    }

    public static void setColor(Item item, ItemStack stack, int color) {
        // Replaces any color already on the stack.
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color, true));
    }
}
