// Stand-in for Minecraft's StructureStart, written from this project's calls (not the maker's code).
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null);

    private final Structure structure;

    public StructureStart(Structure structure) { this.structure = structure; }

    public Structure getStructure() { return structure; }
}
