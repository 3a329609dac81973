// Stand-in for Minecraft's ItemEnchantments, written from this project's calls (not the maker's code).
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import java.util.Collections;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Enchantment -> level, in insertion order. Holders count as the same enchantment when value or key match.
public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

    ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) { this.levels = levels; }

    /**
     * Falls back to any holder with the same value or registry key, whereas Minecraft's getLevel
     * uses the given holder directly as the map key.
     */
    static Holder<Enchantment> find(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels, Holder<Enchantment> holder) {
        if (levels.containsKey(holder)) return holder;
        for (Holder<Enchantment> h : levels.keySet()) {
            if (h.value() == holder.value() || (h.unwrapKey().isPresent() && h.unwrapKey().equals(holder.unwrapKey()))) return h;
        }
        return null;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        Holder<Enchantment> h = find(levels, enchantment);
        return h == null ? 0 : levels.getInt(h);
    }

    public Set<Holder<Enchantment>> keySet() { return Collections.unmodifiableSet(levels.keySet()); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return Collections.unmodifiableSet(levels.object2IntEntrySet()); }

    public int size() { return levels.size(); }

    public boolean isEmpty() { return levels.isEmpty(); }

    public boolean equals(Object o) { return o instanceof ItemEnchantments e && levels.equals(e.levels); }

    public int hashCode() { return levels.hashCode(); }

    public String toString() { return "ItemEnchantments" + levels; }

    // {levels: {"minecraft:sharpness": 5}}; holders without a registry key cannot be saved.
    public static Tag save(ItemEnchantments value, HolderLookup.Provider registries) {
        // Minecraft's ItemEnchantments has no save or load; it goes through its codec instead.
        CompoundTag map = new CompoundTag();
        value.levels.forEach((h, level) -> h.unwrapKey().ifPresent(k -> map.putInt(k.location().toString(), level)));
        CompoundTag tag = new CompoundTag();
        tag.put("levels", map);
        return tag;
    }

    // Needs the registries to find the enchantments; without them the result is empty.
    public static ItemEnchantments load(Tag tag, HolderLookup.Provider registries) {
        Mutable out = new Mutable(EMPTY);
        if (registries == null) return out.toImmutable();
        CompoundTag map = ((CompoundTag) tag).getCompound("levels");
        var lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
        for (String id : map.getAllKeys()) {
            lookup.get(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))).ifPresent(h -> out.set(h, map.getInt(id)));
        }
        return out.toImmutable();
    }

    public static class Mutable {
        final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;

        public Mutable(ItemEnchantments from) { levels = new Object2IntLinkedOpenHashMap<>(from.levels); }

        public int getLevel(Holder<Enchantment> enchantment) { return new ItemEnchantments(levels).getLevel(enchantment); }

        // A level of 0 or less removes the enchantment.
        public void set(Holder<Enchantment> enchantment, int level) {
            Holder<Enchantment> old = find(levels, enchantment);
            if (old != null) levels.removeInt(old);
            // No upper bound here, where Minecraft caps a stored level at 255.
            if (level > 0) levels.put(old != null ? old : enchantment, level);
        }

        // Keeps the higher of the current and the given level.
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > getLevel(enchantment)) set(enchantment, level);
        }

        public void removeIf(Predicate<Holder<Enchantment>> test) { levels.keySet().removeIf(test); }

        public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(levels)); }
    }
}
