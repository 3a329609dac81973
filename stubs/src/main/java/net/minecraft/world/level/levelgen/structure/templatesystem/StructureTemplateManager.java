// Stand-in for Minecraft's StructureTemplateManager, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
