// Stand-in for NeoForge/FML's RegisterSpawnPlacementsEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public enum Operation { AND, OR, REPLACE }
    // placementType/heightmap are null when the registration keeps the type's existing ones.
    public record Placement(EntityType<?> type, SpawnPlacementType placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<?> predicate, Operation operation) {}
    public final List<Placement> placements = new ArrayList<>();
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) { register(type, null, null, predicate, operation); }
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placementType, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.add(new Placement(type, placementType, heightmap, predicate, operation));
    }

    // Hands the registrations to SpawnPlacements in order, each joined to the type's present rule by its operation.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void send() {
        for (Placement p : placements) {
            SpawnPlacements.SpawnPredicate old = SpawnPlacements.getPredicate(p.type()), added = p.predicate();
            SpawnPlacements.SpawnPredicate joined = old == null || p.operation() == Operation.REPLACE ? added
                    : p.operation() == Operation.AND ? (t, l, s, pos, r) -> old.test(t, l, s, pos, r) && added.test(t, l, s, pos, r)
                    : (t, l, s, pos, r) -> old.test(t, l, s, pos, r) || added.test(t, l, s, pos, r);
            // Only the placement type and the joined predicate are handed on here; the stored
            // heightmap is never passed, unlike NeoForge, which applies it.
            SpawnPlacements.register((EntityType) p.type(), p.placementType(), joined);
        }
    }
}
