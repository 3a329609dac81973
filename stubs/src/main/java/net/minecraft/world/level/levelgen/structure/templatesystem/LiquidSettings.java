// Stand-in for Minecraft's LiquidSettings, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public enum LiquidSettings {
    APPLY_WATERLOGGING
}
