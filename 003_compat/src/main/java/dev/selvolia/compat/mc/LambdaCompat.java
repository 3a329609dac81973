package dev.selvolia.compat.mc;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * {@code LambdaCompat} — helpers that adapt factory lambdas and codec
 * suppliers to the functional shapes the registries expect.
 */
public final class LambdaCompat {

  private LambdaCompat() {}

  // ===== The StructureType supplier =====

  /**
   * A structure type from a codec supplier. {@code StructureType} is a
   * functional interface ({@code MapCodec<S> codec()}), so the supplied
   * {@code Codec} is converted to a {@code MapCodec} on each call.
   */
  public static <S extends Structure> StructureType<S> structureType(Supplier<?> codec) {
    // Each codec() call re-reads the supplier, so the supplier may resolve lazily, and toMapCodec
    // throws if it returns something other than a Codec or MapCodec.
    return () -> toMapCodec(codec.get());
  }

  /** The {@code MapCodec} for a (possibly wrapped) codec value. */
  @SuppressWarnings("unchecked")
  static <S> MapCodec<S> toMapCodec(Object codec) {
    if (codec instanceof MapCodec<?> map) return (MapCodec<S>) map;
    // A codec that wraps a MapCodec is unwrapped to the original rather than wrapped again.
    if (codec instanceof MapCodec.MapCodecCodec<?> wrapped) return ((MapCodec.MapCodecCodec<S>) wrapped).codec();
    // A plain codec is assumed to encode a map; one that does not will fail when it is used, not
    // here.
    return MapCodec.assumeMapUnsafe((Codec<S>) codec);
  }

  // ===== The category-only SimpleCraftingRecipeSerializer factory =====

  private static final ResourceLocation NO_ID =
      ResourceLocation.fromNamespaceAndPath("selvolia", "unnamed_recipe");

  /**
   * Wraps a {@code (ResourceLocation, CraftingBookCategory) -> result}
   * constructor in the category-only {@code Factory}; the id argument is
   * bound to a placeholder.
   */
  @SuppressWarnings("unchecked")
  public static <T extends CraftingRecipe> SimpleCraftingRecipeSerializer.Factory<T> craftingFactory(
      BiFunction<?, ?, ?> create) {
    // The cast is unchecked, so a function with other parameter types fails only when the factory
    // is called.
    BiFunction<ResourceLocation, CraftingBookCategory, T> f =
        (BiFunction<ResourceLocation, CraftingBookCategory, T>) create;
    // Every recipe built through this factory receives the same NO_ID, so nothing may rely on that
    // id to tell recipes apart.
    return category -> f.apply(NO_ID, category);
  }
}
