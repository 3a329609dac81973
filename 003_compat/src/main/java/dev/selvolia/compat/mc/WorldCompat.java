package dev.selvolia.compat.mc;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureCheckResult;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.phys.AABB;

/**
 * Old-style access to world APIs: boxes from block positions, game-event holders, loot-table ids and keys,
 * structure presence checks, and resource packs.
 */
public final class WorldCompat {

    private WorldCompat() {
    }

    /** Box spanning the corner coordinates of the two block positions. */
    public static AABB aabb(BlockPos from, BlockPos to) {
        // Corners are taken as given, so a box from a position to itself has zero size.
        return new AABB(from.getX(), from.getY(), from.getZ(),
                to.getX(), to.getY(), to.getZ());
    }

    /** Wraps a registered game event as the {@code Holder<GameEvent>} newer calls take. */
    public static Holder<GameEvent> gameEvent(GameEvent event) {
        return BuiltInRegistries.GAME_EVENT.wrapAsHolder(event);
    }

    /** Loot-table id to its registry {@code ResourceKey<LootTable>}; null stays null. */
    public static ResourceKey<LootTable> lootTableKey(ResourceLocation id) {
        return id == null ? null : ResourceKey.create(Registries.LOOT_TABLE, id);
    }

    /** Registry key back to the loot-table id; null stays null. */
    public static ResourceLocation lootTableId(ResourceKey<LootTable> key) {
        return key == null ? null : key.location();
    }

    /** Looks up a loot table by id through the reloadable registry holder. */
    public static LootTable getLootTable(ReloadableServerRegistries.Holder registries, ResourceLocation id) {
        return registries.getLootTable(lootTableKey(id));
    }

    /**
     * Structure presence check without an explicit placement. The placement is derived from the structure
     * through the manager's level-held generator state (the first one is used); without one, the chunk has to
     * be loaded.
     */
    public static StructureCheckResult checkStructurePresence(StructureManager manager, ChunkPos chunk, Structure structure, boolean skipKnown) {
        // A null placement means the structure's placement could not be derived, so the caller is
        // told to load the chunk rather than given a guess.
        StructurePlacement placement = placementFor(manager, structure);
        if (placement == null) {
            return StructureCheckResult.CHUNK_LOAD_NEEDED;
        }
        return manager.checkStructurePresence(chunk, structure, placement, skipKnown);
    }

    /**
     * Cached after the first successful lookup; volatile so other threads see the set field. Two
     * threads may both look it up once, which only repeats the same work.
     */
    private static volatile Field structureManagerLevel;

    private static StructurePlacement placementFor(StructureManager manager, Structure structure) {
        try {
            Field field = structureManagerLevel;
            if (field == null) {
                // The private field is read reflectively, so a rename of it makes every check
                // report CHUNK_LOAD_NEEDED instead of failing.
                field = StructureManager.class.getDeclaredField("level");
                field.setAccessible(true);
                structureManagerLevel = field;
            }
            Object level = field.get(manager);
            // During world generation the manager may hold a WorldGenRegion, whose owning
            // ServerLevel supplies the generator state; any other level type yields no placement.
            ServerLevel server = level instanceof ServerLevel s ? s
                    : level instanceof WorldGenRegion r ? r.getLevel() : null;
            if (server == null) {
                return null;
            }
            var holder = server.registryAccess().registryOrThrow(Registries.STRUCTURE).wrapAsHolder(structure);
            List<StructurePlacement> placements = server.getChunkSource().getGeneratorState().getPlacementsForStructure(holder);
            // When a structure has several placements only the first is checked; an empty list
            // gives null.
            return placements.isEmpty() ? null : placements.get(0);
        } catch (ReflectiveOperationException | RuntimeException reflectionFailed) {
            return null;
        }
    }

    /** Pack location info from id, display name and source, with no known-pack info. */
    public static PackLocationInfo packInfo(String id, Component title, PackSource source) {
        return new PackLocationInfo(id, title, source, Optional.empty());
    }

    /** Path-backed pack resources titled with their name; built-in or default source. */
    public static PathPackResources pathPackResources(String name, Path root, boolean builtin) {
        return new PathPackResources(
                packInfo(name, Component.literal(name), builtin ? PackSource.BUILT_IN : PackSource.DEFAULT),
                root);
    }

    /** Old-style resource-pack supplier that opens a pack by its id. */
    @FunctionalInterface
    public interface ResourcesSupplier { PackResources open(String id); }

    /** An id-based supplier used for both opener slots, opened by the location info's id. */
    public static Pack.ResourcesSupplier resourcesSupplier(ResourcesSupplier old) {
        // Both opener slots call the same old supplier, so the metadata passed to openFull is
        // ignored.
        return new Pack.ResourcesSupplier() {
            @Override
            public PackResources openPrimary(PackLocationInfo info) {
                return old.open(info.id());
            }

            @Override
            public PackResources openFull(PackLocationInfo info, Pack.Metadata meta) {
                return old.open(info.id());
            }
        };
    }

    /**
     * Old-style {@code readMetaAndCreate(id, title, required, supplier, type, position, source)}: the info
     * carries id/title/source, the supplier is wrapped to the opener interface, required/position move into
     * the selection config.
     */
    public static Pack readMetaAndCreate(String id, Component title, boolean required,
                                         ResourcesSupplier supplier, PackType type, Pack.Position position, PackSource source) {
        // The trailing false in the selection config is always passed; there is no parameter for
        // it.
        return Pack.readMetaAndCreate(packInfo(id, title, source), resourcesSupplier(supplier), type,
                new PackSelectionConfig(required, position, false));
    }

    /**
     * Ore bonus count for an enchantment holder. A holder is passed straight through; anything else resolves
     * fortune from the context's registries.
     */
    @SuppressWarnings("unchecked")
    public static LootItemConditionalFunction.Builder<?> addOreBonusCount(Object enchantment) {
        if (enchantment instanceof Holder<?> holder) {
            return ApplyBonusCount.addOreBonusCount((Holder<Enchantment>) holder);
        }
        // Resolve fortune from the registries; fails when none are available yet.
        try {
            // Throws when the context has no registries or no fortune entry yet, for example while
            // data is still loading.
            var lookup = Context.registries().lookupOrThrow(Registries.ENCHANTMENT);
            return ApplyBonusCount
                    .addOreBonusCount(lookup.getOrThrow(Enchantments.FORTUNE));
        } catch (Throwable noRegistryYet) {
            // Without registries there is no fortune holder to build the bonus from.
            throw new IllegalStateException("Fortune enchantment is not available from the registries yet",
                    noRegistryYet);
        }
    }
}
