package dev.selvolia.compat.mc;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Compatibility helpers for identifiers, block positions, attribute modifiers, synched entity data,
 * map codecs, component JSON, entity-motion packets and recipe builders.
 */
public final class DataCompat {

    /**
     * Static helpers only; never instantiated.
     */
    private DataCompat() {}

    // ─── Resources ───

    public static ResourceLocation resourceLocation(String s) {
        // Throws on a malformed string; use isValidResourceLocation first when the input may be
        // bad.
        return ResourceLocation.parse(s);
    }

    /** Whether the string parses as a resource location; an invalid one is a soft miss, not an error. */
    public static boolean isValidResourceLocation(String s) {
        return ResourceLocation.tryParse(s) != null;
    }

    public static ResourceLocation resourceLocation(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    // ─── CompoundTag block pos ───
    // Stored as plain "X"/"Y"/"Z" int fields.

    public static BlockPos readBlockPos(CompoundTag tag) {
        // A missing key reads as 0, so an empty tag yields the origin rather than failing.
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    /**
     * Writes the same "X"/"Y"/"Z" keys readBlockPos reads, so the two round-trip.
     */
    public static CompoundTag writeBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    // ─── Attribute modifier identity ───
    // Attribute modifiers carry a resource location id instead of a UUID; UUIDs map onto
    // selvolia-namespaced ids, except the base attack damage/speed UUIDs, which map onto the item ids.

    public static ResourceLocation modifierId(UUID uuid) {
        // These two UUIDs must map onto the vanilla item ids so that modifiers built from them
        // replace the item's own base damage and speed instead of stacking beside them.
        if (uuid.equals(LegacyAttributeCompat.BASE_ATTACK_DAMAGE_UUID)) {
            return Item.BASE_ATTACK_DAMAGE_ID;
        }
        if (uuid.equals(LegacyAttributeCompat.BASE_ATTACK_SPEED_UUID)) {
            return Item.BASE_ATTACK_SPEED_ID;
        }
        // Example: a UUID u becomes "selvolia:uuid/u"; modifierUuid parses this path back to u.
        return ResourceLocation.fromNamespaceAndPath("selvolia", "uuid/" + uuid);
    }

    /**
     * Recovers a stable UUID for an id-based modifier. Inverts {@link #modifierId} for the ids it
     * produces; any other id falls back to a deterministic UUID derived from the id rather than a throw.
     */
    public static UUID modifierUuid(AttributeModifier modifier) {
        ResourceLocation id = modifier.id();
        if (id.equals(Item.BASE_ATTACK_DAMAGE_ID)) {
            return LegacyAttributeCompat.BASE_ATTACK_DAMAGE_UUID;
        }
        if (id.equals(Item.BASE_ATTACK_SPEED_ID)) {
            return LegacyAttributeCompat.BASE_ATTACK_SPEED_UUID;
        }
        // Only this namespace and prefix are parsed back; any other id skips straight to the
        // name-based UUID.
        if (id.getNamespace().equals("selvolia") && id.getPath().startsWith("uuid/")) {
            try {
                return UUID.fromString(id.getPath().substring("uuid/".length()));
            } catch (IllegalArgumentException ignored) {
                // fall through
            }
        }
        // Name-based (version 3) UUID of the id string, so the same id always yields the same UUID
        // across calls and runs.
        return java.util.UUID.nameUUIDFromBytes(id.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ─── AttributeModifier construction ───
    // The modifier name is not kept. A random id is minted so independent callers stay independent.

    public static AttributeModifier modifier(String name, double amount, AttributeModifier.Operation operation) {
        // The name argument is dropped; two calls with equal arguments still produce distinct
        // modifiers that do not replace each other.
        return new AttributeModifier(modifierId(UUID.randomUUID()), amount, operation);
    }

    /** Constructs a modifier whose id derives from the given stable UUID. */
    public static AttributeModifier modifier(
            UUID uuid, String name, double amount, AttributeModifier.Operation operation) {
        // The same UUID always gives the same id, so adding twice replaces rather than stacks.
        return new AttributeModifier(modifierId(uuid), amount, operation);
    }

    // ─── AttributeModifier accessors ───

    public static double amount(AttributeModifier modifier) {
        return modifier.amount();
    }

    public static AttributeModifier.Operation operation(AttributeModifier modifier) {
        return modifier.operation();
    }

    /** Value ids decode through {@code AttributeModifier.Operation.BY_ID}. */
    public static AttributeModifier.Operation operationFromValue(int value) {
        // Lookup of the operation by its numeric id; the result for an id outside the known range
        // depends on BY_ID.
        return AttributeModifier.Operation.BY_ID.apply(value);
    }

    public static int operationToValue(AttributeModifier.Operation operation) {
        return operation.id();
    }

    // ─── AttributeInstance ───

    public static AttributeModifier getModifier(AttributeInstance instance, UUID uuid) {
        // Looks up by the id derived from the UUID, so it finds modifiers created through
        // modifierId with the same UUID.
        return instance.getModifier(modifierId(uuid));
    }

    public static boolean hasModifier(AttributeInstance instance, AttributeModifier modifier) {
        return instance.hasModifier(modifier.id());
    }

    /** Same effect as {@link #removeModifier}, but reports whether a modifier was removed. */
    public static boolean removePermanentModifier(AttributeInstance instance, UUID uuid) {
        // Removal is by id, so any modifier carrying the id derived from this UUID is removed.
        return instance.removeModifier(modifierId(uuid));
    }

    public static void removeModifier(AttributeInstance instance, UUID uuid) {
        instance.removeModifier(modifierId(uuid));
    }

    // ─── ClientboundUpdateAttributesPacket ───

    /** Takes a plain {@code Attribute} and wraps it in its registry holder. */
    public static ClientboundUpdateAttributesPacket.AttributeSnapshot attributeSnapshot(
            Attribute attribute, double base, java.util.Collection<AttributeModifier> modifiers) {
        return new ClientboundUpdateAttributesPacket.AttributeSnapshot(
                BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute), base, modifiers);
    }

    /** Unwraps {@code attribute()}'s {@code Holder<Attribute>} back to the registry value. */
    public static Attribute snapshotAttribute(ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot) {
        return snapshot.attribute().value();
    }

    public static double snapshotBase(ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot) {
        return snapshot.base();
    }

    public static java.util.Collection<AttributeModifier> snapshotModifiers(
            ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot) {
        return snapshot.modifiers();
    }

    // ─── MobEffect attribute modifiers ───

    /** Adds a modifier to the effect, keyed by the id derived from the given UUID string. */
    public static MobEffect addAttributeModifier(MobEffect effect, Attribute attribute, String uuid, double amount,
            AttributeModifier.Operation operation) {
        return effect.addAttributeModifier(
                BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute),
                modifierId(UUID.fromString(uuid)),
                amount,
                operation);
    }

    /** View the effect's attribute modifiers as {@code attribute -> AttributeModifier}. The effect keeps
     *  its modifier templates in a private field read by reflection; each template's {@code create(0)}
     *  yields the modifier at amplifier 0 (the per-amplifier value comes from
     *  {@link #attributeModifierValue}). */
    @SuppressWarnings("unchecked")
    public static Map<Attribute, AttributeModifier> attributeModifiers(MobEffect effect) {
        Map<Attribute, AttributeModifier> out = new LinkedHashMap<>();
        try {
            // Relies on the private field name "attributeModifiers"; a renamed field surfaces as
            // the IllegalStateException below.
            java.lang.reflect.Field field = MobEffect.class.getDeclaredField("attributeModifiers");
            field.setAccessible(true);
            Map<Holder<Attribute>, Object> templates = (Map<Holder<Attribute>, Object>) field.get(effect);
            for (Map.Entry<Holder<Attribute>, Object> e : templates.entrySet()) {
                Object template = e.getValue();
                // Template type is unknown here, so create(int) is found reflectively; amplifier 0
                // gives the base amount.
                AttributeModifier modifier = (AttributeModifier)
                        template.getClass().getMethod("create", int.class).invoke(template, 0);
                // Keys are unwrapped from holders; LinkedHashMap keeps the effect's iteration
                // order.
                out.put(e.getKey().value(), modifier);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read MobEffect attribute modifiers", e);
        }
    }

    /** The scalar an attribute modifier contributes at an effect amplifier: amount × (amplifier + 1). */
    public static double attributeModifierValue(MobEffect effect, int amplifier, AttributeModifier modifier) {
        // Example: amount 0.2 at amplifier 2 gives 0.2 × 3 = 0.6; the effect argument is unused.
        return modifier.amount() * (amplifier + 1);
    }

    /** Always reports the main hand. */
    public static net.minecraft.world.entity.EquipmentSlot slotType(
            net.neoforged.neoforge.event.ItemAttributeModifierEvent event) {
        // The event's real slot is not consulted.
        return net.minecraft.world.entity.EquipmentSlot.MAINHAND;
    }

    /** Adds an attribute modifier under the mainhand slot group. */
    public static boolean addModifier(
            net.neoforged.neoforge.event.ItemAttributeModifierEvent event,
            Attribute attribute,
            AttributeModifier modifier) {
        // Slot group is fixed to mainhand regardless of which item or slot raised the event.
        return event.addModifier(
                BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute),
                modifier,
                EquipmentSlotGroup.MAINHAND);
    }

    // ─── SynchedEntityData ───

    /** Defines a key with its default value on the builder of the entity currently being constructed.
     *  {@code ignored} is not used; outside construction this throws. */
    public static <T> void define(
            net.minecraft.network.syncher.SynchedEntityData ignored,
            net.minecraft.network.syncher.EntityDataAccessor<T> accessor,
            T defaultValue) {
        // Builder comes from Context, so this works only inside an entity's data-definition phase.
        net.minecraft.network.syncher.SynchedEntityData.Builder builder =
                Context.current(net.minecraft.network.syncher.SynchedEntityData.Builder.class);
        if (builder == null) {
            throw new IllegalStateException(
                    "entity data can only be defined while the entity is constructed");
        }
        builder.define(accessor, defaultValue);
    }

    /** Reads a raw DataValue from `buf` for `id`. `SynchedEntityData.DataValue.read` takes a
     *  `RegistryFriendlyByteBuf`; a plain `FriendlyByteBuf` is wrapped on demand. */
    public static net.minecraft.network.syncher.SynchedEntityData.DataValue<?> readDataValue(
            net.minecraft.network.FriendlyByteBuf buf, int id) {
        return net.minecraft.network.syncher.SynchedEntityData.DataValue.read(registryBuf(buf), id);
    }

    /** Writes `value` to `buf`. Same `RegistryFriendlyByteBuf` wrapping as `readDataValue`. */
    public static void writeDataValue(
            net.minecraft.network.syncher.SynchedEntityData.DataValue<?> value,
            net.minecraft.network.FriendlyByteBuf buf) {
        value.write(registryBuf(buf));
    }

    public static net.minecraft.network.RegistryFriendlyByteBuf registryBuf(net.minecraft.network.FriendlyByteBuf buf) {
        // An existing RegistryFriendlyByteBuf is reused as is; otherwise the wrapper takes
        // registry access from Context.
        return buf instanceof net.minecraft.network.RegistryFriendlyByteBuf r
                ? r
                : new net.minecraft.network.RegistryFriendlyByteBuf(buf, Context.access());
    }

    /** {@link com.mojang.serialization.MapCodec} view of a codec: unwraps a codec built from a MapCodec,
     *  otherwise assumes the codec encodes maps. Null stays null. */
    @SuppressWarnings("unchecked")
    public static <T> com.mojang.serialization.MapCodec<T> mapCodec(Codec<T> codec) {
        // Double cast only to satisfy generics; a null codec returns null without throwing.
        if (codec == null) return (com.mojang.serialization.MapCodec<T>) (com.mojang.serialization.MapCodec<?>) null;
        if (codec instanceof com.mojang.serialization.MapCodec.MapCodecCodec<T> wrapped) {
            return wrapped.codec();
        }
        // No check is made; a codec that does not encode maps fails only when used.
        return com.mojang.serialization.MapCodec.assumeMapUnsafe(codec);
    }

    // ─── Component JSON ───
    // Components are serialized against the registries of the current context.

    public static String componentToJson(Component component) {
        // Needs Context.registries() to be available when called.
        return Component.Serializer.toJson(component, Context.registries());
    }

    public static net.minecraft.network.chat.MutableComponent componentFromJson(String json) {
        return Component.Serializer.fromJson(json, Context.registries());
    }

    // ─── ClientboundSetEntityMotionPacket ───
    // Velocity components as fixed-point ints, scaled by 8000.

    public static int motionX(ClientboundSetEntityMotionPacket packet) {
        // Example: a velocity of 0.5 gives 4000. The cast truncates toward zero.
        return (int) (packet.getXa() * 8000.0);
    }

    public static int motionY(ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getYa() * 8000.0);
    }

    public static int motionZ(ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getZa() * 8000.0);
    }

    // ─── Recipe builders ───
    // Criteria and recipe outputs arrive typed `Object`; anything that is not a `Criterion` or
    // `RecipeOutput` is ignored. The unlock helpers return the builder for chaining.

    public static net.minecraft.data.recipes.ShapedRecipeBuilder unlockedByShaped(
            net.minecraft.data.recipes.ShapedRecipeBuilder builder, String name, Object criterion) {
        // A non-Criterion criterion, including null, is silently skipped and the builder returned
        // unchanged.
        if (criterion instanceof net.minecraft.advancements.Criterion<?> c) builder.unlockedBy(name, c);
        return builder;
    }

    public static net.minecraft.data.recipes.ShapelessRecipeBuilder unlockedByShapeless(
            net.minecraft.data.recipes.ShapelessRecipeBuilder builder, String name, Object criterion) {
        if (criterion instanceof net.minecraft.advancements.Criterion<?> c) builder.unlockedBy(name, c);
        return builder;
    }

    /** {@code RecipeBuilder.save(RecipeOutput, ResourceLocation)} when `recipeOutput` is a `RecipeOutput`. */
    public static void saveRecipe(net.minecraft.data.recipes.RecipeBuilder builder, Object recipeOutput, ResourceLocation id) {
        // Any other output type leaves the recipe unsaved without error.
        if (recipeOutput instanceof net.minecraft.data.recipes.RecipeOutput out) builder.save(out, id);
    }

    /** {@code RecipeBuilder.save(RecipeOutput)} when `recipeOutput` is a `RecipeOutput`. */
    public static void saveRecipe(net.minecraft.data.recipes.RecipeBuilder builder, Object recipeOutput) {
        if (recipeOutput instanceof net.minecraft.data.recipes.RecipeOutput out) builder.save(out);
    }

    /** {@code SingleItemRecipeBuilder.unlockedBy} when `trigger` is a `Criterion<?>`. */
    public static net.minecraft.data.recipes.SingleItemRecipeBuilder unlockedBySingleItem(
            net.minecraft.data.recipes.SingleItemRecipeBuilder builder, String name, Object trigger) {
        if (trigger instanceof net.minecraft.advancements.Criterion<?> c) builder.unlockedBy(name, c);
        return builder;
    }

    /** {@code SimpleCookingRecipeBuilder.unlockedBy} when `trigger` is a `Criterion<?>`. */
    public static net.minecraft.data.recipes.SimpleCookingRecipeBuilder unlockedBySimpleCooking(
            net.minecraft.data.recipes.SimpleCookingRecipeBuilder builder, String name, Object trigger) {
        if (trigger instanceof net.minecraft.advancements.Criterion<?> c) builder.unlockedBy(name, c);
        return builder;
    }

    /**
     * Package-private and not referenced within this class.
     */
    static ItemStack unused() {
        return ItemStack.EMPTY;
    }

}
