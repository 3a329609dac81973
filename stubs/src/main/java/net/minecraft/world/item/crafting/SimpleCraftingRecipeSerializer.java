// Stand-in for Minecraft's SimpleCraftingRecipeSerializer, written from this project's calls (not the maker's code).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import java.util.Locale;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

// Serializes recipes that carry nothing but their {category}.
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    final MapCodec<T> codec;
    final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        codec = MapCodec.assumeMapUnsafe(DataComponentType.nbtCodec((t, p) -> read(factory, t), (r, p) -> write(r)));
        streamCodec = DataComponentType.nbtStreamCodec((t, p) -> read(factory, t), (r, p) -> write(r));
    }

    static <T extends CraftingRecipe> T read(Factory<T> factory, Tag tag) {
        String name = ((CompoundTag) tag).getString("category");
        // A category name that is not a constant throws here from valueOf, unlike the game's
        // codec, which falls back to MISC.
        return factory.create(name.isEmpty() ? CraftingBookCategory.MISC : CraftingBookCategory.valueOf(name.toUpperCase(Locale.ROOT)));
    }

    static Tag write(CraftingRecipe recipe) {
        CompoundTag tag = new CompoundTag();
        tag.putString("category", recipe.category().name().toLowerCase(Locale.ROOT));
        return tag;
    }

    public MapCodec<T> codec() { return codec; }

    public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }

    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
