// Stand-in for Minecraft's DataComponentType, written from this project's calls (not the maker's code).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import java.util.function.BiFunction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

// A component key. Values are saved as NBT through write/read; a type without them is not saved.
public class DataComponentType<T> {
    public final ResourceLocation id;
    public final BiFunction<T, HolderLookup.Provider, Tag> write;
    public final BiFunction<Tag, HolderLookup.Provider, T> read;

    public DataComponentType(ResourceLocation id, BiFunction<T, HolderLookup.Provider, Tag> write, BiFunction<Tag, HolderLookup.Provider, T> read) {
        this.id = id; this.write = write; this.read = read;
    }

    public boolean isTransient() { return write == null; }

    public String toString() { return id.toString(); }

    // A codec that goes through NBT whatever ops the caller uses; registry lookups get no provider.
    public static <T> Codec<T> nbtCodec(BiFunction<Tag, HolderLookup.Provider, T> read, BiFunction<T, HolderLookup.Provider, Tag> write) {
        return Codec.PASSTHROUGH.flatXmap(d -> {
            try { return DataResult.success(read.apply(d.convert(NbtOps.INSTANCE).getValue(), null)); }
            catch (RuntimeException e) { return DataResult.error(() -> "cannot read: " + e); }
        }, v -> {
            try { return DataResult.<Dynamic<?>>success(new Dynamic<>(NbtOps.INSTANCE, write.apply(v, null))); }
            catch (RuntimeException e) { return DataResult.error(() -> "cannot write " + v + ": " + e); }
        });
    }

    // Sends the value as one NBT compound, using the buffer's registries.
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> nbtStreamCodec(BiFunction<Tag, HolderLookup.Provider, T> read, BiFunction<T, HolderLookup.Provider, Tag> write) {
        return StreamCodec.of((buf, v) -> {
            CompoundTag box = new CompoundTag();
            box.put("v", write.apply(v, buf.registryAccess()));
            buf.writeNbt(box);
        }, buf -> read.apply(buf.readNbt().get("v"), buf.registryAccess()));
    }
}
