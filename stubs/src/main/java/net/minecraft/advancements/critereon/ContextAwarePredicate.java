// Stand-in for Minecraft's ContextAwarePredicate, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

// A list of loot conditions that must all hold; saved as the list of their data.
public class ContextAwarePredicate {
    public static final Codec<ContextAwarePredicate> CODEC = DataComponentType.nbtCodec((t, p) -> load(t), (c, p) -> c.save());
    final List<LootItemCondition> conditions;

    ContextAwarePredicate(List<LootItemCondition> conditions) { this.conditions = conditions; }

    public static ContextAwarePredicate create(LootItemCondition... conditions) { return new ContextAwarePredicate(List.of(conditions)); }

    public List<LootItemCondition> conditions() { return conditions; }

    Tag save() {
        ListTag list = new ListTag();
        for (LootItemCondition c : conditions) list.add(LootItemCondition.save(c));
        return list;
    }

    // A list is a list of conditions; a single object (an entity predicate) becomes one condition.
    static ContextAwarePredicate load(Tag tag) {
        List<LootItemCondition> out = new ArrayList<>();
        for (Tag t : tag instanceof ListTag list ? list : List.of(tag)) out.add(new LootItemCondition.Stored(t));
        return new ContextAwarePredicate(List.copyOf(out));
    }

    static Optional<ContextAwarePredicate> loadOptional(CompoundTag tag) {
        return tag.contains("player") ? Optional.of(load(tag.get("player"))) : Optional.empty();
    }

    static CompoundTag saveOptional(Optional<ContextAwarePredicate> predicate, CompoundTag into) {
        predicate.ifPresent(p -> into.put("player", p.save()));
        return into;
    }

    public boolean equals(Object o) { return o instanceof ContextAwarePredicate p && conditions.equals(p.conditions); }

    public int hashCode() { return conditions.hashCode(); }
}
