// Stand-in for Minecraft's SuspiciousStewEffects, written from this project's calls (not the maker's code).
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public record SuspiciousStewEffects(List<Entry> effects) {
    public static final SuspiciousStewEffects EMPTY = new SuspiciousStewEffects(List.of());

    public SuspiciousStewEffects withEffectAdded(Entry entry) {
        List<Entry> list = new ArrayList<>(effects);
        list.add(entry);
        return new SuspiciousStewEffects(List.copyOf(list));
    }

    public static Tag save(SuspiciousStewEffects value, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Entry e : value.effects) {
            CompoundTag t = new CompoundTag();
            t.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(e.effect().value()).toString());
            t.putInt("duration", e.duration());
            list.add(t);
        }
        return list;
    }

    public static SuspiciousStewEffects load(Tag tag, HolderLookup.Provider registries) {
        List<Entry> out = new ArrayList<>();
        for (Tag t : (ListTag) tag) {
            CompoundTag c = (CompoundTag) t;
            // An id with no registered effect is skipped quietly here, unlike the game's codec,
            // which fails to decode it.
            MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(c.getString("id")));
            if (effect != null) out.add(new Entry(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), c.getInt("duration")));
        }
        return new SuspiciousStewEffects(List.copyOf(out));
    }

    public record Entry(Holder<MobEffect> effect, int duration) {}
}
