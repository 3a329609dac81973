// Stand-in for Minecraft's StructureManager, written from this project's calls (not the maker's code).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

// Holds the structure starts known per chunk; no world generation.
public class StructureManager {
    private final LevelAccessor level;
    public final Map<ChunkPos, List<StructureStart>> starts = new HashMap<>();

    public StructureManager(LevelAccessor level) { this.level = level; }

    public StructureCheckResult checkStructurePresence(ChunkPos chunk, Structure structure, StructurePlacement placement, boolean skipKnown) {
        // Ignores placement and skipKnown and never returns CHUNK_LOAD_NEEDED, as Minecraft can.
        return starts.getOrDefault(chunk, List.of()).stream().anyMatch(s -> s.getStructure() == structure)
                ? StructureCheckResult.START_PRESENT : StructureCheckResult.START_NOT_PRESENT;
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Structure> test) {
        // Matches by chunk only; Minecraft also needs a piece containing the position.
        return starts.getOrDefault(new ChunkPos(pos), List.of()).stream().filter(s -> test.test(s.getStructure())).findFirst().orElse(StructureStart.INVALID_START);
    }
}
