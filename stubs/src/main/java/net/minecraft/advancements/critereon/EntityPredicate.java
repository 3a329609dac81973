// Stand-in for Minecraft's EntityPredicate, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;

public class EntityPredicate {
    // An advancement's player/entity field: an entity predicate object or a list of conditions.
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = DataComponentType.nbtCodec((t, p) -> ContextAwarePredicate.load(t), (c, p) -> c.save());
}
