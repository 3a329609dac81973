// Stand-in for Minecraft's ChunkGeneratorStructureState, written from this project's calls (not the maker's code).
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

// Holds the placements known per structure.
public class ChunkGeneratorStructureState {
    public final Map<Structure, List<StructurePlacement>> placements = new HashMap<>();

    public List<StructurePlacement> getPlacementsForStructure(Holder<Structure> structure) { return placements.getOrDefault(structure.value(), List.of()); }
}
