/*
 * Bridges container-based recipe calls onto the current recipe API, where the manager returns
 * holders and recipes take typed inputs. The input method turns containers into inputs according
 * to the recipe type, and container turns inputs into crafting containers. The two wrapper types
 * unwrap each other, so a round trip returns the original object. Recipe ids come first from a
 * weak side table filled by rememberId, then from a scan of the running server's recipes. Further
 * helpers parse ingredients and item stacks from JSON and from network buffers, and use method
 * handles to adapt serializers that expose fromJson, fromNetwork and toNetwork methods into
 * codecs.
 */
package dev.selvolia.compat.mc;

import com.google.common.collect.MapMaker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Recipes. 1.21 hands out {@link RecipeHolder}s and takes typed {@link RecipeInput}s; these
 * helpers unwrap holders, bridge containers and inputs in both directions, and recover recipe ids.
 */
public final class RecipeCompat {
    /**
     * Weak keys mean remembered ids do not keep recipes alive, and MapMaker's weak keys compare by
     * identity, so two equal recipes keep separate ids.
     */
    private static final Map<Recipe<?>, ResourceLocation> LEGACY_IDS = new MapMaker().weakKeys().makeMap();

    private RecipeCompat() {}

    /**
     * Records the id of a recipe and returns the same recipe so the call can be used inline;
     * calling it again for the same recipe replaces the id.
     */
    static <R extends Recipe<?>> R rememberId(R recipe, ResourceLocation id) {
        LEGACY_IDS.put(recipe, id);
        return recipe;
    }

    // ---- inputs / env ----------------------------------------------------

    /**
     * Returns a crafting container for the input, unwrapping one that already wraps a crafting
     * container and otherwise viewing the input itself.
     */
    public static CraftingContainer container(RecipeInput input) {
        // A ContainerInput that wraps a crafting container yields that container itself, so a
        // container passed through input and back comes out unchanged.
        return input instanceof ContainerInput wrapped && wrapped.container instanceof CraftingContainer crafting
            ? crafting : new InputContainer(input);
    }

    /**
     * Builds the input shape the recipe type expects from a container. Core types get their
     * proper input; any other type gets a generic view over the container.
     */
    public static RecipeInput input(RecipeType<?> type, Container container) {
        // An InputContainer made by container goes back to the input it wraps, whatever type is
        // requested.
        if (container instanceof InputContainer view) return view.input;
        if (type == RecipeType.CRAFTING) {
            if (container instanceof CraftingContainer crafting) return crafting.asCraftInput();
            // A container that is not a crafting container is laid out on the smallest square grid
            // that holds every slot, padded with empty stacks; e.g. 5 slots give side 3 and four
            // trailing empty stacks.
            var side = (int) Math.ceil(Math.sqrt(container.getContainerSize()));
            var items = new ArrayList<ItemStack>();
            for (int i = 0; i < side * side; i++) {
                items.add(i < container.getContainerSize() ? container.getItem(i) : ItemStack.EMPTY);
            }
            return CraftingInput.of(side, side, items);
        }
        if (type == RecipeType.SMITHING) {
            // Smithing reads slots 0, 1 and 2 as template, base and addition, so the container
            // must have at least three slots.
            return new SmithingRecipeInput(container.getItem(0), container.getItem(1), container.getItem(2));
        }
        if (type == RecipeType.SMELTING || type == RecipeType.BLASTING || type == RecipeType.SMOKING
            || type == RecipeType.CAMPFIRE_COOKING || type == RecipeType.STONECUTTING) {
            // Single-item recipe types read only slot 0.
            return new SingleRecipeInput(container.getItem(0));
        }
        // Any other type, modded ones included, sees the container itself through the generic
        // input view.
        return new ContainerInput(container);
    }

    public static RegistryAccess access(HolderLookup.Provider provider) {
        // When the provider is not itself a RegistryAccess, the access comes from Context.access()
        // instead.
        return provider instanceof RegistryAccess access ? access : Context.access();
    }

    public static List<Recipe<?>> getRecipesFor(RecipeManager manager, RecipeType type, Container container, Level level) {
        var out = new ArrayList<Recipe<?>>();
        // The raw RecipeType lets the manager be called with an input whose shape is chosen at run
        // time; each holder is unwrapped to its recipe, and the manager's order is kept.
        for (Object holder : manager.getRecipesFor(type, input(type, container), level)) out.add(((RecipeHolder<?>) holder).value());
        return out;
    }

    public static Optional<Recipe<?>> getRecipeFor(RecipeManager manager, RecipeType type, Container container, Level level) {
        // Returns an empty Optional when no recipe of the type matches.
        Optional<RecipeHolder<?>> holder = manager.getRecipeFor(type, input(type, container), level);
        return holder.map(RecipeHolder::value);
    }

    /** 1.20 recipes carried their id; 1.21 holds it on the manager entry. */
    public static ResourceLocation id(Recipe<?> recipe) {
        // An id remembered through rememberId takes priority and skips the scan of the manager.
        var remembered = LEGACY_IDS.get(recipe);
        if (remembered != null) return remembered;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            // Scans every loaded recipe and compares by identity, so a copy of a managed recipe is
            // not found, and the cost grows with the number of recipes.
            for (var holder : server.getRecipeManager().getRecipes()) {
                if (holder.value() == recipe) return holder.id();
            }
        }

        // A recipe that was neither remembered nor found, or any recipe when no server is running,
        // gets this one fixed id, so ids are not unique in that case.
        return ResourceLocation.fromNamespaceAndPath("selvolia", "unknown_recipe");
    }

    public static ItemStack assemble(Recipe recipe, Container container, RegistryAccess access) {
        // The input shape follows the recipe's own type, so one container gives a square grid to a
        // crafting recipe and only slot 0 to a smelting one.
        var input = input(recipe.getType(), container);
        return recipe.assemble(input, access);
    }

    public static boolean matches(Recipe recipe, Container container, Level level) {
        var input = input(recipe.getType(), container);
        return recipe.matches(input, level);
    }

    // ---- stack codecs ----------------------------------------------------

    public static Ingredient ingredientFromJson(JsonElement json) {
        // A parse failure becomes an IllegalArgumentException that carries the codec's error
        // message.
        return Ingredient.CODEC.parse(JsonOps.INSTANCE, json)
            .getOrThrow(IllegalArgumentException::new);
    }

    public static Ingredient ingredientFromJson(JsonElement json, boolean allowEmpty) {
        // With allowEmpty false, the non-empty codec rejects an ingredient that matches nothing.
        return (allowEmpty ? Ingredient.CODEC : Ingredient.CODEC_NONEMPTY)
            .parse(JsonOps.INSTANCE, json)
            .getOrThrow(IllegalArgumentException::new);
    }

    public static JsonElement ingredientToJson(Ingredient ingredient) {
        return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient)
            .getOrThrow(IllegalStateException::new);
    }

    public static Ingredient ingredientFromNetwork(FriendlyByteBuf buf) {
        // The plain buffer is wrapped through DataCompat.registryBuf before the registry-aware
        // stream codec reads it; ingredientToNetwork uses the same codec, so written and read
        // bytes line up.
        return Ingredient.CONTENTS_STREAM_CODEC.decode(DataCompat.registryBuf(buf));
    }

    public static void ingredientToNetwork(Ingredient ingredient, FriendlyByteBuf buf) {
        Ingredient.CONTENTS_STREAM_CODEC.encode(DataCompat.registryBuf(buf), ingredient);
    }

    /**
     * Reads a 1.20-style stack object: the item under {@code "item"} or {@code "id"}, an optional
     * {@code "count"}, and optional {@code "nbt"} given as an SNBT string or as JSON.
     */
    public static ItemStack itemStackFromJson(JsonObject json) {
        // The item key is checked before the id key; when neither is present, get returns null and
        // getAsString throws a NullPointerException.
        var item = json.has("item") ? json.get("item").getAsString() : json.get("id").getAsString();
        var tag = new CompoundTag();
        tag.putString("id", item);
        // The count is cast to a byte in the old stack layout, so it must stay within 127; e.g.
        // 200 would be stored as -56.
        tag.putByte("Count", (byte) (json.has("count") ? json.get("count").getAsInt() : 1));

        if (json.has("nbt")) {
            var nbt = json.get("nbt");
            try {
                // A string is parsed as SNBT and throws CommandSyntaxException on bad syntax,
                // which is rethrown below with the JSON attached; an object or array is converted
                // from JSON to NBT element by element.
                tag.put("tag", nbt.isJsonPrimitive()
                    ? TagParser.parseTag(nbt.getAsString())
                    : Dynamic.convert(JsonOps.INSTANCE, NbtOps.INSTANCE, nbt));
            } catch (CommandSyntaxException e) {
                throw new IllegalArgumentException("invalid nbt in " + json, e);
            }
        }

        // The id, Count and tag layout built above is handed to ItemStackCompat.of to make the
        // stack.
        return ItemStackCompat.of(tag);
    }

    public static ItemStack itemStackFromJson(JsonElement json) {
        // A bare string is read as an item id with count 1 and no nbt.
        return json.isJsonPrimitive()
            ? itemStackFromJson(single(json.getAsString()))
            : itemStackFromJson(json.getAsJsonObject());
    }

    private static JsonObject single(String id) {
        var o = new JsonObject();
        o.addProperty("item", id);
        return o;
    }

    // ---- serializer bridges ----------------------------------------------

    /**
     * Wraps a serializer's 1.20 {@code fromJson} in a {@code MapCodec}; encoding is unsupported.
     * The JSON carries no id, so one is synthesized from its content.
     */
    public static MapCodec<Recipe<?>> serializerCodec(MethodHandles.Lookup lookup, RecipeSerializer<?> serializer) {
        // The handle is looked up when the codec is built, so a serializer without fromJson fails
        // here with IllegalStateException rather than on the first parse.
        var fromJson = find(lookup, "fromJson",
            MethodType.methodType(Recipe.class, ResourceLocation.class, JsonObject.class));
        Codec<Recipe<?>> codec = Codec.PASSTHROUGH.flatXmap(dynamic -> {
            // Data in any format is converted to JSON first, because the adapted fromJson method
            // reads only a JsonObject.
            var json = dynamic.convert(JsonOps.INSTANCE).getValue();
            try {
                // The id passed in is derived from the JSON text, so identical recipe JSON always
                // gets the same id.
                return DataResult.success((Recipe<?>) fromJson.invoke(serializer, placeholderId(json), json.getAsJsonObject()));
            } catch (Throwable t) {
                // Any throwable, including the error from a JSON value that is not an object,
                // becomes a codec error instead of propagating.
                return DataResult.error(() -> "recipe could not be read: " + t);
            }
        }, recipe -> DataResult.error(() -> "1.20 recipe serializers cannot write JSON"));
        // Exposes the whole-value codec as a MapCodec, which relies on recipe data being a map.
        return MapCodec.assumeMapUnsafe(codec);
    }

    public static StreamCodec<RegistryFriendlyByteBuf, Recipe<?>> serializerStreamCodec(MethodHandles.Lookup lookup, RecipeSerializer<?> serializer) {
        // Both handles are resolved up front, so a missing method fails when the codec is built.
        var fromNetwork = find(lookup, "fromNetwork",
            MethodType.methodType(Recipe.class, ResourceLocation.class, FriendlyByteBuf.class));
        var toNetwork = find(lookup, "toNetwork",
            MethodType.methodType(void.class, FriendlyByteBuf.class, Recipe.class));
        return StreamCodec.of(
            (buf, recipe) -> {
                try {
                    // Any throwable is passed to GoalCompat.rethrow and its result thrown, because
                    // these lambdas cannot declare checked exceptions.
                    toNetwork.invoke(serializer, (FriendlyByteBuf) buf, recipe);
                } catch (Throwable t) {
                    throw GoalCompat.rethrow(t);
                }
            },
            buf -> {
                try {
                    // Every recipe read from the network gets the same fixed id, because the
                    // stream carries none.
                    return (Recipe<?>) fromNetwork.invoke(serializer, ResourceLocation.fromNamespaceAndPath("selvolia", "synced_recipe"), (FriendlyByteBuf) buf);
                } catch (Throwable t) {
                    throw GoalCompat.rethrow(t);
                }
            });
    }

    static ResourceLocation placeholderId(JsonElement json) {
        // E.g. JSON text whose hashCode is 255 gives the path recipe/ff; negative hashes print as
        // eight unsigned hex digits, so the path always holds valid characters.
        return ResourceLocation.fromNamespaceAndPath("selvolia", "recipe/" + Integer.toHexString(json.toString().hashCode()));
    }

    /** Finds a virtual method on the lookup class and widens its receiver type to Object. */
    static MethodHandle find(MethodHandles.Lookup lookup, String name, MethodType type) {
        try {
            // The lookup runs on the lookup class itself, so it finds that class's own method;
            // asType widens the receiver to Object so callers can pass a serializer typed as
            // RecipeSerializer.
            return lookup.findVirtual(lookup.lookupClass(), name, type)
                .asType(MethodType.methodType(type.returnType(), Object.class).appendParameterTypes(type.parameterArray()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("" + lookup.lookupClass().getName() + " has no 1.20 " + name + type, e);
        }
    }

    /**
     * Crafting container view over a recipe input. Setting items is unsupported, since 1.21
     * inputs cannot be replaced slot by slot.
     */
    static final class InputContainer implements CraftingContainer {
        /**
         * Kept as the wrapped input so input() can hand it back unchanged.
         */
        final RecipeInput input;

        InputContainer(RecipeInput input) { this.input = input; }

        /**
         * Inputs without a grid appear as one row as wide as their size; e.g. a three-slot
         * smithing input is 3 wide and 1 high.
         */
        public int getWidth() { return input instanceof CraftingInput c ? c.width() : input.size(); }
        public int getHeight() { return input instanceof CraftingInput c ? c.height() : 1; }

        /**
         * Builds a new list in slot order on each call.
         */
        public List<ItemStack> getItems() {
            var items = new ArrayList<ItemStack>();
            for (int i = 0; i < input.size(); i++) items.add(input.getItem(i));
            return items;
        }

        public void fillStackedContents(StackedContents contents) {
            // Every slot is offered to the stacked contents, one stack at a time.
            for (int i = 0; i < input.size(); i++) contents.accountSimpleStack(input.getItem(i));
        }

        public int getContainerSize() { return input.size(); }
        public boolean isEmpty() { return input.isEmpty(); }
        public ItemStack getItem(int slot) { return input.getItem(slot); }

        public ItemStack removeItem(int slot, int amount) {
            // Splits the amount off the stack that getItem returns, because the input has no way
            // to set a slot.
            return input.getItem(slot).split(amount);
        }

        public ItemStack removeItemNoUpdate(int slot) {
            // Copies first, then sets the count of the stack from getItem to zero, so the returned
            // stack keeps the original count.
            var stack = input.getItem(slot).copy();
            input.getItem(slot).setCount(0);
            return stack;
        }

        public void setItem(int slot, ItemStack stack) {
            throw new UnsupportedOperationException("recipe inputs cannot be changed in 1.21");
        }

        /**
         * The change, validity and clear hooks do nothing, so the view always reports itself as
         * usable.
         */
        public void setChanged() {}
        public boolean stillValid(Player player) { return true; }
        public void clearContent() {}
    }

    /** Generic fallback input for containers with no exact core shape. */
    record ContainerInput(Container container) implements RecipeInput {
        /**
         * Reads go straight to the container, so the input reflects later changes to it.
         */
        @Override public ItemStack getItem(int index) { return container.getItem(index); }
        @Override public int size() { return container.getContainerSize(); }
    }
}
