// Stand-in for Minecraft's Ingredient, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

// Matches stacks of any listed item or of any item in a listed tag. Saved as {item: id}, {tag: id} or a list of those.
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());
    public static final Codec<Ingredient> CODEC = DataComponentType.nbtCodec((t, p) -> load(t), (i, p) -> i.save());
    public static final Codec<Ingredient> CODEC_NONEMPTY = DataComponentType.nbtCodec((t, p) -> {
        Ingredient i = load(t);
        if (i.isEmpty()) throw new IllegalArgumentException("Item array cannot be empty, at least one item must be defined");
        return i;
    }, (i, p) -> i.save());
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = DataComponentType.nbtStreamCodec((t, p) -> load(t), (i, p) -> i.save());
    final List<Item> items;
    final List<TagKey<Item>> tags;

    Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), List.of()); }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    // The empty ingredient matches only the empty stack.
    public boolean test(ItemStack stack) {
        // A null stack gives true here when the ingredient is empty, unlike the game, where a null
        // stack never matches.
        if (stack == null || stack.isEmpty()) return isEmpty();
        if (items.contains(stack.getItem())) return true;
        for (TagKey<Item> tag : tags) if (stack.is(tag)) return true;
        return false;
    }

    public boolean isEmpty() { return items.isEmpty() && tags.isEmpty(); }

    Tag save() {
        ListTag list = new ListTag();
        for (Item item : items) {
            CompoundTag t = new CompoundTag();
            t.putString("item", BuiltInRegistries.ITEM.getKey(item).toString());
            list.add(t);
        }
        for (TagKey<Item> tag : tags) {
            CompoundTag t = new CompoundTag();
            t.putString("tag", tag.location().toString());
            list.add(t);
        }
        return list.size() == 1 ? list.get(0) : list;
    }

    static Ingredient load(Tag tag) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (Tag t : tag instanceof ListTag list ? list : List.of(tag)) {
            CompoundTag c = (CompoundTag) t;
            if (c.contains("item")) {
                ResourceLocation id = ResourceLocation.parse(c.getString("item"));
                if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Unknown item '" + id + "'");
                items.add(BuiltInRegistries.ITEM.get(id));
            } else if (c.contains("tag")) {
                tags.add(TagKey.create(Registries.ITEM, ResourceLocation.parse(c.getString("tag"))));
            } else {
                throw new IllegalArgumentException("Ingredient needs an item or a tag: " + c);
            }
        }
        return items.isEmpty() && tags.isEmpty() ? EMPTY : new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    public boolean equals(Object o) { return o instanceof Ingredient i && items.equals(i.items) && tags.equals(i.tags); }

    public int hashCode() { return items.hashCode() * 31 + tags.hashCode(); }
}
