// Stand-in for Minecraft's TooltipFlag, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
