// Stand-in for Minecraft's LootItemCondition, written from this project's calls (not the maker's code).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.Tag;

public interface LootItemCondition {
    Codec<LootItemCondition> DIRECT_CODEC = DataComponentType.nbtCodec((t, p) -> new Stored(t), (c, p) -> save(c));

    static Tag save(LootItemCondition condition) {
        if (condition instanceof Stored s) return s.data().copy();
        throw new IllegalArgumentException("cannot save loot condition " + condition);
    }

    // This host does not evaluate loot conditions; they are kept as the data they were read from.
    record Stored(Tag data) implements LootItemCondition {}
}
