// Stand-in for Minecraft's MinMaxBounds, written from this project's calls (not the maker's code).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

public interface MinMaxBounds<T extends Number> {
    Optional<T> min();

    Optional<T> max();

    // An inclusive range; a missing end is open. Saved as a number when both ends are equal, else {min, max}.
    record Ints(Optional<Integer> min, Optional<Integer> max) implements MinMaxBounds<Integer> {
        public static final Ints ANY = new Ints(Optional.empty(), Optional.empty());
        public static final Codec<Ints> CODEC = DataComponentType.nbtCodec((t, p) -> load(t), (b, p) -> b.save());

        public boolean matches(int value) { return min.map(m -> m <= value).orElse(true) && max.map(m -> value <= m).orElse(true); }

        Tag save() {
            if (min.isPresent() && min.equals(max)) return IntTag.valueOf(min.get());
            CompoundTag tag = new CompoundTag();
            min.ifPresent(m -> tag.putInt("min", m));
            max.ifPresent(m -> tag.putInt("max", m));
            return tag;
        }

        static Ints load(Tag tag) {
            if (tag == null) return ANY;
            if (tag instanceof NumericTag n) return new Ints(Optional.of(n.getAsInt()), Optional.of(n.getAsInt()));
            CompoundTag c = (CompoundTag) tag;
            return new Ints(c.contains("min") ? Optional.of(c.getInt("min")) : Optional.empty(), c.contains("max") ? Optional.of(c.getInt("max")) : Optional.empty());
        }
    }
}
