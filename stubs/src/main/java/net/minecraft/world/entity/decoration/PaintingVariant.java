// Stand-in for Minecraft's PaintingVariant, written from this project's calls (not the maker's code).
package net.minecraft.world.entity.decoration;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

/** A painting's size in blocks and its art. */
public record PaintingVariant(int width, int height, ResourceLocation assetId) {
    public static final Codec<PaintingVariant> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("width").forGetter(PaintingVariant::width),
            Codec.INT.fieldOf("height").forGetter(PaintingVariant::height),
            ResourceLocation.CODEC.fieldOf("asset_id").forGetter(PaintingVariant::assetId)).apply(i, PaintingVariant::new));
}
