// Stand-in for Minecraft's StackedContents, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Counts the items a recipe book may use. */
public class StackedContents {
    private final Map<Item, Integer> counts = new HashMap<>();

    public void accountSimpleStack(ItemStack stack) {
        if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
    }
}
