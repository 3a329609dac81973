// Stand-in for Minecraft's DyedItemColor, written from this project's calls (not the maker's code).
package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb, boolean showInTooltip) {
    // The stack's dye colour as opaque ARGB, or the fallback when undyed.
    public static int getOrDefault(ItemStack stack, int fallback) {
        DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
        return color != null ? 0xFF000000 | color.rgb() : fallback;
    }
}
