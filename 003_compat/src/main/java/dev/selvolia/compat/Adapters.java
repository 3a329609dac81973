/*
 * Static adapters that let callers written against an older mod API run on current Minecraft and
 * NeoForge. Most methods take a bare registry object (Attribute, Enchantment, MobEffect,
 * GameEvent, CatVariant), wrap it as a Holder, and forward it to the newer call. Item NBT calls
 * are mapped onto the CUSTOM_DATA, CUSTOM_NAME and related data components. Registry-aware
 * encoding and the enchantment registry are read through Compat.lookup(). Two maps hold shared
 * state: HOLDER_FIELDS caches reflected static field values, and TRIGGERS keeps one deferred
 * trigger register per namespace. Reflection is used for members that cannot be named directly,
 * and each such method chooses whether a missing member throws, returns null or falls back.
 */
package dev.selvolia.compat;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dev.selvolia.compat.forge.common.util.ITeleporter;
import dev.selvolia.compat.mc.MobType;
import dev.selvolia.compat.mc.PortalInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateAttributesPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static members; the private constructor means it is never instantiated.
 */
public final class Adapters {
    /**
     * Cache from "className.field" to that field's value, with Holders already unwrapped.
     * ConcurrentHashMap.computeIfAbsent runs the lookup at most once per key even under concurrent
     * first calls. A lookup that throws leaves no entry, so the next call tries again. A null
     * field value is also not stored, so it is read again each time.
     */
    private static final Map<String, Object> HOLDER_FIELDS = new ConcurrentHashMap<>();
    /**
     * Box with infinite bounds on every axis, so it contains every finite point and intersects
     * every finite box.
     */
    public static final AABB INFINITE_EXTENT_AABB = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    private Adapters() {
    }

    /**
     * Loads and initializes the named class through this class's own loader, then reads a public
     * static field with a null receiver. getField also finds public fields inherited from
     * supertypes. A Holder value is unwrapped so callers always get the registered object itself.
     * For example, holderValue("a.B", "C") caches under "a.B.C". A missing class or field becomes
     * IllegalStateException, with the reflective error kept as its cause.
     */
    public static Object holderValue(String className, String field) {
        return HOLDER_FIELDS.computeIfAbsent(className + "." + field, key -> {
            try {
                Object value = Class.forName(className, true, Adapters.class.getClassLoader()).getField(field).get(null);
                return value instanceof Holder<?> holder ? holder.value() : value;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(key + " no longer exists", e);
            }
        });
    }

    /**
     * Every attribute adapter below goes through this method, so callers can keep passing bare
     * Attribute objects while the current API takes Holder<Attribute>.
     */
    public static Holder<Attribute> attribute(Attribute attribute) {
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
    }

    /**
     * Registers the attribute on the supplier builder with an explicit base value.
     */
    public static AttributeSupplier.Builder add(AttributeSupplier.Builder builder, Attribute attribute, double value) {
        return builder.add(attribute(attribute), value);
    }

    /**
     * Without a value, the builder's own default for that attribute becomes the base value.
     */
    public static AttributeSupplier.Builder add(AttributeSupplier.Builder builder, Attribute attribute) {
        return builder.add(attribute(attribute));
    }

    /**
     * Looks up the entity's live instance by holder. The entity answers null when it does not have
     * the attribute.
     */
    public static AttributeInstance getAttribute(LivingEntity entity, Attribute attribute) {
        return entity.getAttribute(attribute(attribute));
    }

    public static double getAttributeValue(LivingEntity entity, Attribute attribute) {
        return entity.getAttributeValue(attribute(attribute));
    }

    public static double getAttributeBaseValue(LivingEntity entity, Attribute attribute) {
        return entity.getAttributeBaseValue(attribute(attribute));
    }

    /**
     * Same lookup as getAttribute, but made on a bare AttributeMap rather than on an entity.
     */
    public static AttributeInstance getInstance(AttributeMap map, Attribute attribute) {
        return map.getInstance(attribute(attribute));
    }

    public static Attribute attributeOf(AttributeInstance instance) {
        return instance.getAttribute().value();
    }

    /**
     * Encodes a UUID as a ResourceLocation under this mod's id, with the path "uuid_" plus the
     * UUID's standard string. That string uses only lowercase hex and hyphens, so the path is
     * always valid. For example, UUID 123e4567-e89b-12d3-a456-426614174000 becomes
     * <modId>:uuid_123e4567-e89b-12d3-a456-426614174000. The same UUID always yields the same id,
     * which is how lookups and removals by UUID find modifiers made here.
     */
    public static ResourceLocation modifierId(UUID id) {
        return ResourceLocation.fromNamespaceAndPath(Bootstrap.modId(), "uuid_" + id);
    }

    /**
     * The name argument is not stored, because current modifiers carry only an id, an amount and
     * an operation. Two modifiers built from the same UUID therefore share one identity on an
     * AttributeInstance.
     */
    public static AttributeModifier attributeModifier(UUID id, String name, double amount, AttributeModifier.Operation operation) {
        return new AttributeModifier(modifierId(id), amount, operation);
    }

    /**
     * Each call gets a fresh random UUID, so two modifiers made through this overload will not
     * share an id.
     */
    public static AttributeModifier attributeModifier(String name, double amount, AttributeModifier.Operation operation) {
        return new AttributeModifier(modifierId(UUID.randomUUID()), amount, operation);
    }

    /**
     * Reverses modifierId. If the path starts with "uuid_" and the rest parses, the original UUID
     * comes back. For any other id, including ones made outside this class or an unparsable
     * suffix, the result is a name-based UUID built from the full "namespace:path" text in UTF-8.
     * So one id always maps to the same UUID. The namespace is not checked, so a "uuid_" path in
     * any namespace is decoded the same way.
     */
    public static UUID modifierUuid(AttributeModifier modifier) {
        String path = modifier.id().getPath();
        if (path.startsWith("uuid_")) {
            try {
                return UUID.fromString(path.substring("uuid_".length()));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return UUID.nameUUIDFromBytes(modifier.id().toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the id path. For a modifier built by attributeModifier this is "uuid_<uuid>", not
     * the name passed in.
     */
    public static String modifierName(AttributeModifier modifier) {
        return modifier.id().getPath();
    }

    /**
     * Matches by id only. A modifier with the same id but a different amount or operation still
     * counts as present.
     */
    public static boolean hasModifier(AttributeInstance instance, AttributeModifier modifier) {
        return instance.hasModifier(modifier.id());
    }

    public static AttributeModifier getModifier(AttributeInstance instance, UUID id) {
        return instance.getModifier(modifierId(id));
    }

    /**
     * Removes by the id derived from the UUID and returns removeModifier's result.
     */
    public static boolean removePermanentModifier(AttributeInstance instance, UUID id) {
        return instance.removeModifier(modifierId(id));
    }

    /**
     * Same removal as removePermanentModifier, but the result is dropped.
     */
    public static void removeModifier(AttributeInstance instance, UUID id) {
        instance.removeModifier(modifierId(id));
    }

    /**
     * Looks up the operation by its integer id through the enum's BY_ID function.
     */
    public static AttributeModifier.Operation operationById(int id) {
        return AttributeModifier.Operation.BY_ID.apply(id);
    }

    /**
     * Returns the tag held inside the CUSTOM_DATA component, or null when the stack has none.
     * getUnsafe hands back the component's own tag rather than a copy, so writes to it change the
     * stack's data without calling set.
     */
    public static CompoundTag getTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? null : data.getUnsafe();
    }

    /**
     * A stack without custom data first gets an empty component. The following get therefore never
     * sees null, and the caller always gets the live tag that belongs to the component.
     */
    public static CompoundTag getOrCreateTag(ItemStack stack) {
        if (!stack.has(DataComponents.CUSTOM_DATA)) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(new CompoundTag()));
        }
        return stack.get(DataComponents.CUSTOM_DATA).getUnsafe();
    }

    public static boolean hasTag(ItemStack stack) {
        return stack.has(DataComponents.CUSTOM_DATA);
    }

    /**
     * null removes the component entirely, which afterwards makes hasTag false and getTag return
     * null.
     */
    public static void setTag(ItemStack stack, CompoundTag tag) {
        if (tag == null) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    /**
     * Ensures custom data exists, then makes sure the entry called name is a compound and returns
     * that child of the live tag. An entry of another type is overwritten. For example, with {a:5}
     * and name "a", contains("a", TAG_COMPOUND) is false, so "a" becomes {} and that empty
     * compound is returned.
     */
    public static CompoundTag getOrCreateTagElement(ItemStack stack, String name) {
        CompoundTag tag = getOrCreateTag(stack);
        if (!tag.contains(name, Tag.TAG_COMPOUND)) {
            tag.put(name, new CompoundTag());
        }
        return tag.getCompound(name);
    }

    /**
     * Read-only counterpart of getOrCreateTagElement. It answers null when there is no custom
     * data, or when the entry is missing or is not a compound, and it creates nothing.
     */
    public static CompoundTag getTagElement(ItemStack stack, String name) {
        CompoundTag tag = getTag(stack);
        return tag != null && tag.contains(name, Tag.TAG_COMPOUND) ? tag.getCompound(name) : null;
    }

    /**
     * Edits the live tag in place and does nothing when the stack has no custom data. The
     * component stays on the stack even if this leaves its tag empty.
     */
    public static void removeTagKey(ItemStack stack, String name) {
        CompoundTag tag = getTag(stack);
        if (tag != null) {
            tag.remove(name);
        }
    }

    public static boolean hasCustomHoverName(ItemStack stack) {
        return stack.has(DataComponents.CUSTOM_NAME);
    }

    /**
     * An empty stack is not encoded, and the tag passed in comes back unchanged. Otherwise the
     * stack is written into that tag with registry access from Compat.lookup(). The cast is needed
     * because save returns a general Tag.
     */
    public static CompoundTag save(ItemStack stack, CompoundTag tag) {
        if (stack.isEmpty()) {
            return tag;
        }
        return (CompoundTag) stack.save(Compat.lookup(), tag);
    }

    /**
     * parseOptional gives ItemStack.EMPTY for an empty tag, so this method pairs with save for
     * empty stacks.
     */
    public static ItemStack of(CompoundTag tag) {
        return ItemStack.parseOptional(Compat.lookup(), tag);
    }

    /**
     * Damage is applied only on a server level; on the client the call does nothing and
     * breakHandler is never called. The break callback receives the broken item, which is dropped
     * here, and the entity is passed to breakHandler instead.
     */
    public static <T extends LivingEntity> void hurtAndBreak(ItemStack stack, int amount, T entity, Consumer<T> breakHandler) {
        if (entity.level() instanceof ServerLevel level) {
            stack.hurtAndBreak(amount, level, entity, item -> breakHandler.accept(entity));
        }
    }

    /**
     * Reads the item in the hand at call time. The call has to come before the hand is cleared or
     * replaced, otherwise the break is reported for whatever item is there now.
     */
    public static void broadcastBreakEvent(LivingEntity entity, InteractionHand hand) {
        entity.onEquippedItemBroken(entity.getItemInHand(hand).getItem(), LivingEntity.getSlotForHand(hand));
    }

    /**
     * Stores the position as three int entries named X, Y and Z. readBlockPos expects exactly this
     * layout.
     */
    public static CompoundTag writeBlockPos(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("X", pos.getX());
        tag.putInt("Y", pos.getY());
        tag.putInt("Z", pos.getZ());
        return tag;
    }

    /**
     * getInt answers 0 for a missing key, so an empty tag reads as BlockPos(0, 0, 0) rather than
     * failing.
     */
    public static BlockPos readBlockPos(CompoundTag tag) {
        return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
    }

    /**
     * Posts to every listener and then reports true only if the event is cancellable and ended up
     * canceled. For events that cannot be canceled the answer is always false.
     */
    public static boolean post(IEventBus bus, Event event) {
        bus.post(event);
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    /**
     * The class argument is dropped. The bus decides from the listener's own event type which
     * events it receives.
     */
    public static <T extends Event> void addGenericListener(IEventBus bus, Class<?> ignored, Consumer<T> listener) {
        bus.addListener(listener);
    }

    /**
     * Same as the overload above, but the listener runs at the given priority.
     */
    public static <T extends Event> void addGenericListener(IEventBus bus, Class<?> ignored, EventPriority priority, Consumer<T> listener) {
        bus.addListener(priority, listener);
    }

    /**
     * Runs the spawn finalization through NeoForge's hook so event listeners can take part. The
     * tag argument is not passed on.
     */
    public static SpawnGroupData finalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag tag) {
        return EventHooks.finalizeMobSpawn(mob, level, difficulty, spawnType, spawnData);
    }

    /**
     * Registers on whichever mod container is active at call time, so it has to run while that
     * container is loading.
     */
    public static void registerConfig(ModLoadingContext context, ModConfig.Type type, IConfigSpec spec) {
        context.getActiveContainer().registerConfig(type, spec);
    }

    public static void registerConfig(ModLoadingContext context, ModConfig.Type type, IConfigSpec spec, String fileName) {
        context.getActiveContainer().registerConfig(type, spec, fileName);
    }

    /**
     * The supplier is called once, right here, so the base block state must already exist when the
     * stair is built.
     */
    public static StairBlock stairBlock(Supplier<BlockState> stateSupplier, BlockBehaviour.Properties properties) {
        return new StairBlock(stateSupplier.get(), properties) {
        };
    }

    /**
     * duration is how many ticks the button stays pressed. The sensitive flag is not passed on, so
     * the BlockSetType alone controls how the button behaves.
     */
    public static ButtonBlock buttonBlock(BlockBehaviour.Properties properties, BlockSetType type, int duration, boolean sensitive) {
        return new ButtonBlock(type, duration, properties) {
        };
    }

    public static StandingSignBlock standingSign(BlockBehaviour.Properties properties, WoodType type) {
        return new StandingSignBlock(type, properties);
    }

    public static WallSignBlock wallSign(BlockBehaviour.Properties properties, WoodType type) {
        return new WallSignBlock(type, properties);
    }

    /**
     * The arrow is built with a plain arrow stack as the item it drops or gives back when picked
     * up, and with no firing weapon.
     */
    public static Arrow arrow(Level level, LivingEntity owner) {
        return new Arrow(level, owner, new ItemStack(Items.ARROW), null);
    }

    /**
     * The three powers become one Vec3 that the skull uses for its initial motion.
     */
    public static WitherSkull witherSkull(Level level, LivingEntity owner, double xPower, double yPower, double zPower) {
        return new WitherSkull(level, owner, new Vec3(xPower, yPower, zPower));
    }

    /**
     * Passes the entity's current level as both source and target, so the answer reflects only the
     * entity's own state.
     */
    public static boolean canChangeDimensions(Entity entity) {
        return entity.canChangeDimensions(entity.level(), entity.level());
    }

    /**
     * The second argument applies the side effects of taming as well, not just the flag.
     */
    public static void setTame(TamableAnimal animal, boolean tame) {
        animal.setTame(tame, true);
    }

    /**
     * Creates the entity without adding it to the world. The tag argument is not forwarded.
     */
    public static <T extends Entity> T create(EntityType<T> type, ServerLevel level, CompoundTag ignoredTag, Consumer<T> customizer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        return type.create(level, customizer, pos, spawnType, alignPosition, invertY);
    }

    /**
     * Like create, but the entity is also added to the level.
     */
    public static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, CompoundTag ignoredTag, Consumer<T> customizer, BlockPos pos, MobSpawnType spawnType, boolean alignPosition, boolean invertY) {
        return type.spawn(level, customizer, pos, spawnType, alignPosition, invertY);
    }

    /**
     * Returns a lazy stream over the selector's goals, so it must be used up before the goals
     * change.
     */
    public static Stream<WrappedGoal> runningGoals(GoalSelector selector) {
        return selector.getAvailableGoals().stream().filter(WrappedGoal::isRunning);
    }

    /**
     * Unpacks the dye's packed RGB int into three floats from 0 to 1, dropping any alpha. For
     * example, 0xFF8000 gives 255/255 = 1.0, 128/255 ≈ 0.502 and 0/255 = 0.0.
     */
    public static float[] colorArray(DyeColor color) {
        int packed = color.getTextureDiffuseColor();
        return new float[]{((packed >> 16) & 255) / 255.0F, ((packed >> 8) & 255) / 255.0F, (packed & 255) / 255.0F};
    }

    /**
     * Unwraps the snapshot's attribute holder so callers get the bare Attribute.
     */
    public static Attribute snapshotAttribute(ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot) {
        return snapshot.attribute().value();
    }

    /**
     * Wraps the attribute as a holder, as the packet snapshot now needs one.
     */
    public static ClientboundUpdateAttributesPacket.AttributeSnapshot snapshot(Attribute attribute, double base, Collection<AttributeModifier> modifiers) {
        return new ClientboundUpdateAttributesPacket.AttributeSnapshot(attribute(attribute), base, modifiers);
    }

    /**
     * tryParse answers null for text that is not a valid id, so "Stone" fails on the uppercase
     * letter while "stone" passes, taking the default namespace.
     */
    public static boolean isValidResourceLocation(String string) {
        return ResourceLocation.tryParse(string) != null;
    }

    /**
     * The cast requires a registry-aware buffer; a plain FriendlyByteBuf fails with
     * ClassCastException. writeDataValue and readDataValue wrap such buffers instead.
     */
    public static Ingredient ingredientFromNetwork(FriendlyByteBuf buffer) {
        return Ingredient.CONTENTS_STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer);
    }

    /**
     * Same buffer requirement as ingredientFromNetwork.
     */
    public static void ingredientToNetwork(Ingredient ingredient, FriendlyByteBuf buffer) {
        Ingredient.CONTENTS_STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, ingredient);
    }

    /**
     * getOrThrow turns a decode error into an exception rather than returning a fallback.
     */
    public static Ingredient ingredientFromJson(JsonElement json) {
        return Ingredient.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    public static JsonElement ingredientToJson(Ingredient ingredient) {
        return Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow();
    }

    /**
     * Uses the optional codec, so empty stacks are written too. The same buffer is returned so
     * calls can be chained.
     */
    public static FriendlyByteBuf writeItem(FriendlyByteBuf buffer, ItemStack stack) {
        ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, stack);
        return buffer;
    }

    /**
     * Reads what writeItem wrote. Like writeItem, it needs a registry-aware buffer.
     */
    public static ItemStack readItem(FriendlyByteBuf buffer) {
        return ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer);
    }

    /**
     * Registry access from Compat.lookup() is needed because components can refer to registry
     * entries.
     */
    public static String componentToJson(Component component) {
        return Component.Serializer.toJson(component, Compat.lookup());
    }

    public static net.minecraft.network.chat.MutableComponent componentFromJson(String json) {
        return Component.Serializer.fromJson(json, Compat.lookup());
    }

    /**
     * Namespace to its deferred trigger register. It is a plain HashMap, and it is read and
     * written only inside the synchronized registerTrigger.
     */
    private static final java.util.Map<String, DeferredRegister<CriterionTrigger<?>>> TRIGGERS =
            new java.util.HashMap<>();

    /**
     * Builds a codec that decodes trigger conditions by calling the trigger's
     * "selvolia$create(JsonObject, ContextAwarePredicate)" method. The lookup happens once here, so
     * a trigger without that method fails when the codec is built, not when it parses.
     */
    @SuppressWarnings("unchecked")
    public static Codec triggerCodec(Object trigger) {
        java.lang.reflect.Method create;
        try {
            create = trigger.getClass().getMethod("selvolia$create", com.google.gson.JsonObject.class,
                    net.minecraft.advancements.critereon.ContextAwarePredicate.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(trigger.getClass() + " was not adapted by SelvoLia", e);
        }
        // PASSTHROUGH yields the raw Dynamic, which is turned into JSON. Anything that is not a
        // JSON object, such as an array or a null, is handled as an empty object, so the trigger
        // sees no conditions.
        return Codec.PASSTHROUGH.flatXmap(dynamic -> {
            com.google.gson.JsonElement json = dynamic.convert(JsonOps.INSTANCE).getValue();
            com.google.gson.JsonObject object = json != null && json.isJsonObject()
                    ? json.getAsJsonObject() : new com.google.gson.JsonObject();
            try {
                // The "player" entry becomes the player predicate, or null when absent. Any
                // exception, including a parse failure thrown by entityPredicateFromJson, becomes
                // a DataResult error rather than escaping.
                return DataResult.success(create.invoke(trigger, object,
                        entityPredicateFromJson(object, "player", null)));
            } catch (ReflectiveOperationException | RuntimeException e) {
                return DataResult.error(() -> "bad trigger conditions: " + e);
            }
        }, instance -> DataResult.error(() -> "SelvoLia cannot re-encode 1.20.1 trigger conditions"));
    }

    /**
     * Reads json[key] through the entity predicate codec. A missing or JSON-null entry gives null,
     * while malformed content throws from getOrThrow. The context argument is not read.
     */
    public static net.minecraft.advancements.critereon.ContextAwarePredicate entityPredicateFromJson(
            com.google.gson.JsonObject json, String key,
            DeserializationContext context) {
        com.google.gson.JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return net.minecraft.advancements.critereon.EntityPredicate.ADVANCEMENT_CODEC
                .parse(JsonOps.INSTANCE, element).getOrThrow();
    }

    /**
     * Encodes with the same codec that entityPredicateFromJson reads, and throws if encoding
     * fails. The context argument is not read.
     */
    public static com.google.gson.JsonElement predicateToJson(
            net.minecraft.advancements.critereon.ContextAwarePredicate predicate,
            SerializationContext context) {
        return net.minecraft.advancements.critereon.EntityPredicate.ADVANCEMENT_CODEC
                .encodeStart(JsonOps.INSTANCE, predicate).getOrThrow();
    }

    /**
     * Reads the trigger's id through a reflected getId() and throws IllegalStateException if it is
     * missing. One DeferredRegister is created per namespace on first use, and it is attached to
     * the mod bus only at that moment and only if the bus is known. For example, an id
     * example:my_trigger is added to the "example" register under the path my_trigger.
     * synchronized keeps the check and create on TRIGGERS atomic.
     */
    @SuppressWarnings("unchecked")
    public static synchronized CriterionTrigger<?> registerTrigger(CriterionTrigger<?> trigger) {
        ResourceLocation id;
        try {
            id = (ResourceLocation) trigger.getClass().getMethod("getId").invoke(trigger);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(trigger.getClass() + " has no getId()", e);
        }
        IEventBus bus = Bootstrap.modBus();
        DeferredRegister<CriterionTrigger<?>> register = TRIGGERS.computeIfAbsent(id.getNamespace(), namespace -> {
            DeferredRegister<CriterionTrigger<?>> created =
                    (DeferredRegister) DeferredRegister.create(Registries.TRIGGER_TYPE, namespace);
            if (bus != null) {
                created.register(bus);
            }
            return created;
        });
        try {
            // If registration has already closed, register throws IllegalStateException. That is
            // only logged, and the trigger is still returned even though it never entered the
            // registry.
            register.register(id.getPath(), () -> trigger);
        } catch (IllegalStateException tooLate) {
            LogUtils.getLogger()
                    .warn("SelvoLia: advancement trigger {} was registered after registries closed", id);
        }
        return trigger;
    }

    /**
     * An ItemStack is passed on as it is. Any other value must be an ItemLike, or the cast throws
     * ClassCastException.
     */
    public static void acceptSupplier(CreativeModeTab.Output output, Supplier<?> supplier) {
        Object value = supplier.get();
        if (value instanceof ItemStack stack) {
            output.accept(stack);
        } else {
            output.accept((net.minecraft.world.level.ItemLike) value);
        }
    }

    /**
     * null removes the custom name. The same stack is returned to allow chaining.
     */
    public static ItemStack setHoverName(ItemStack stack, Component name) {
        if (name == null) {
            stack.remove(DataComponents.CUSTOM_NAME);
        } else {
            stack.set(DataComponents.CUSTOM_NAME, name);
        }
        return stack;
    }

    /**
     * Builds the sword's attack damage and attack speed modifiers from the tier and adds them to
     * the given properties.
     */
    public static Item.Properties swordProps(net.minecraft.world.item.Tier tier, int dmg, float atkSpeed, Item.Properties props) {
        return props.attributes(net.minecraft.world.item.SwordItem.createAttributes(tier, dmg, atkSpeed));
    }

    public static Item.Properties diggerProps(net.minecraft.world.item.Tier tier, float dmg, float atkSpeed, Item.Properties props) {
        return props.attributes(net.minecraft.world.item.DiggerItem.createAttributes(tier, dmg, atkSpeed));
    }

    /**
     * Widens the int damage to float and calls the float overload.
     */
    public static Item.Properties diggerProps(net.minecraft.world.item.Tier tier, int dmg, float atkSpeed, Item.Properties props) {
        return diggerProps(tier, (float) dmg, atkSpeed, props);
    }

    /**
     * Turns each food effect into a pair of effect instance and probability. toList makes the
     * result unmodifiable.
     */
    public static List<Pair<MobEffectInstance, Float>> foodEffects(FoodProperties food) {
        return food.effects().stream().map(e -> Pair.of(e.effect(), e.probability())).toList();
    }

    public static Level levelOf(Item.TooltipContext ctx) {
        return ctx.level();
    }

    /**
     * Builds the tooltip context from the level, which is the only form the current
     * appendHoverText accepts.
     */
    public static void appendHoverText(Item item, ItemStack stack, Level level,
                                       List<Component> lines, TooltipFlag flag) {
        item.appendHoverText(stack, Item.TooltipContext.of(level), lines, flag);
    }

    public static void superHoverText(Object ignored, ItemStack stack, Level level,
                                      List<?> lines, TooltipFlag flag) {
    }

    /**
     * Wraps the old load and create functions in a SavedData.Factory. The registry provider passed
     * to the loader is dropped, so load sees only the tag. Whatever load returns is cast to
     * SavedData.
     */
    @SuppressWarnings("unchecked")
    public static SavedData computeIfAbsent(DimensionDataStorage storage,
                                            Function load, Supplier create, String name) {
        return storage.computeIfAbsent(new SavedData.Factory(create,
                (tag, provider) -> (SavedData) load.apply(tag)), name);
    }

    // Old enchantment field names mapped to their current names.
    private static final Map<String, String> ENCHANTMENT_NAMES = Map.ofEntries(
            Map.entry("ALL_DAMAGE_PROTECTION", "PROTECTION"),
            Map.entry("FALL_PROTECTION", "FEATHER_FALLING"),
            Map.entry("BLOCK_EFFICIENCY", "EFFICIENCY"),
            Map.entry("BLOCK_FORTUNE", "FORTUNE"),
            Map.entry("MOB_LOOTING", "LOOTING"),
            Map.entry("POWER_ARROWS", "POWER"),
            Map.entry("PUNCH_ARROWS", "PUNCH"),
            Map.entry("FLAMING_ARROWS", "FLAME"),
            Map.entry("INFINITY_ARROWS", "INFINITY"),
            Map.entry("FISHING_LUCK", "LUCK_OF_THE_SEA"),
            Map.entry("FISHING_SPEED", "LURE")
    );

    /**
     * Enchantments live in a data-driven registry, so they are read from the world's registry
     * access rather than from BuiltInRegistries. This relies on Compat.lookup() being a
     * RegistryAccess.
     */
    private static Registry<Enchantment> enchantments() {
        return ((RegistryAccess) Compat.lookup()).registryOrThrow(Registries.ENCHANTMENT);
    }

    /**
     * Renames an old field name through ENCHANTMENT_NAMES, reads the Enchantments field of that
     * name as a ResourceKey, and resolves it in the live registry. For example, "FALL_PROTECTION"
     * becomes "FEATHER_FALLING", which resolves to that field's key and then to the registry
     * entry. Names that are not in the map pass through unchanged. A field that does not exist
     * throws IllegalStateException naming the name given by the caller.
     */
    @SuppressWarnings("unchecked")
    public static Enchantment enchantment(String field) {
        String name = ENCHANTMENT_NAMES.getOrDefault(field, field);
        try {
            ResourceKey<Enchantment> key = (ResourceKey<Enchantment>)
                    Enchantments.class.getField(name).get(null);
            return enchantments().getOrThrow(key);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Enchantments." + field + " no longer exists", e);
        }
    }

    /**
     * Wraps the enchantment through the dynamic registry. The level helpers below all go through
     * this method.
     */
    public static Holder<Enchantment> enchantmentHolder(Enchantment enchantment) {
        return enchantments().wrapAsHolder(enchantment);
    }

    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        return EnchantmentHelper.getItemEnchantmentLevel(enchantmentHolder(enchantment), stack);
    }

    public static int getEnchantmentLevel(Enchantment enchantment, LivingEntity entity) {
        return EnchantmentHelper.getEnchantmentLevel(enchantmentHolder(enchantment), entity);
    }

    public static int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
        return stack.getEnchantmentLevel(enchantmentHolder(enchantment));
    }

    /**
     * Copies the stack's enchantments into a new insertion-ordered map with bare Enchantment keys.
     * Editing the map does not change the stack.
     */
    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> out = new java.util.LinkedHashMap<>();
        for (var entry : stack.getTagEnchantments().entrySet()) {
            out.put(entry.getKey().value(), entry.getIntValue());
        }
        return out;
    }

    /**
     * Numeric ids follow the registry's order, so they are not stable names to store on disk.
     */
    public static int effectId(MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.getId(effect);
    }

    /**
     * Inverse of effectId.
     */
    public static MobEffect effectById(int id) {
        return BuiltInRegistries.MOB_EFFECT.byId(id);
    }

    /**
     * A null effect does nothing. Otherwise the effect is appended to any stew effects already on
     * the stack, starting from an empty list when there are none, rather than replacing them. The
     * duration is given in ticks.
     */
    public static void saveMobEffect(ItemStack stack, MobEffect effect, int duration) {
        if (effect == null) {
            return;
        }
        Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
        SuspiciousStewEffects current = stack.getOrDefault(DataComponents.SUSPICIOUS_STEW_EFFECTS,
                SuspiciousStewEffects.EMPTY);
        stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS,
                current.withEffectAdded(new SuspiciousStewEffects.Entry(holder, duration)));
    }

    public static net.minecraft.world.level.block.CeilingHangingSignBlock ceilingHangingSign(
            BlockBehaviour.Properties properties, net.minecraft.world.level.block.state.properties.WoodType type) {
        return new net.minecraft.world.level.block.CeilingHangingSignBlock(type, properties);
    }

    public static net.minecraft.world.level.block.WallHangingSignBlock wallHangingSign(
            BlockBehaviour.Properties properties, net.minecraft.world.level.block.state.properties.WoodType type) {
        return new net.minecraft.world.level.block.WallHangingSignBlock(type, properties);
    }

    public static net.minecraft.world.level.block.DoorBlock doorBlock(
            BlockBehaviour.Properties properties, net.minecraft.world.level.block.state.properties.BlockSetType type) {
        return new net.minecraft.world.level.block.DoorBlock(type, properties);
    }

    public static net.minecraft.world.level.block.TrapDoorBlock trapDoorBlock(
            BlockBehaviour.Properties properties, net.minecraft.world.level.block.state.properties.BlockSetType type) {
        return new net.minecraft.world.level.block.TrapDoorBlock(type, properties);
    }

    public static net.minecraft.world.level.block.FenceGateBlock fenceGateBlock(
            BlockBehaviour.Properties properties, net.minecraft.world.level.block.state.properties.WoodType type) {
        return new net.minecraft.world.level.block.FenceGateBlock(type, properties);
    }

    /**
     * The sensitivity argument is not read. What triggers the plate comes only from the
     * BlockSetType passed here.
     */
    public static net.minecraft.world.level.block.PressurePlateBlock pressurePlate(
            Object sensitivity, BlockBehaviour.Properties properties,
            net.minecraft.world.level.block.state.properties.BlockSetType type) {
        return new net.minecraft.world.level.block.PressurePlateBlock(type, properties) {
        };
    }

    /**
     * Uses the OAK set type, so this plate behaves the way the OAK type defines.
     */
    public static net.minecraft.world.level.block.PressurePlateBlock pressurePlate(
            Object sensitivity, BlockBehaviour.Properties properties) {
        return new net.minecraft.world.level.block.PressurePlateBlock(
                net.minecraft.world.level.block.state.properties.BlockSetType.OAK, properties) {
        };
    }

    /**
     * Any value that is not a SimpleParticleType, null included, falls back to FLAME particles.
     */
    public static net.minecraft.world.level.block.TorchBlock torchBlock(
            BlockBehaviour.Properties properties, Object particle) {
        net.minecraft.core.particles.SimpleParticleType pt = particle instanceof net.minecraft.core.particles.SimpleParticleType s
                ? s : net.minecraft.core.particles.ParticleTypes.FLAME;
        return new net.minecraft.world.level.block.TorchBlock(pt, properties) {
        };
    }

    /**
     * Same particle fallback as torchBlock.
     */
    public static net.minecraft.world.level.block.WallTorchBlock wallTorchBlock(
            BlockBehaviour.Properties properties, Object particle) {
        net.minecraft.core.particles.SimpleParticleType pt = particle instanceof net.minecraft.core.particles.SimpleParticleType s
                ? s : net.minecraft.core.particles.ParticleTypes.FLAME;
        return new net.minecraft.world.level.block.WallTorchBlock(pt, properties) {
        };
    }

    /**
     * The int is taken as a packed color and wrapped as ColorRGBA for the block's falling dust.
     */
    public static net.minecraft.world.level.block.ColoredFallingBlock sandBlock(
            int dustColor, BlockBehaviour.Properties properties) {
        return new net.minecraft.world.level.block.ColoredFallingBlock(
                new net.minecraft.util.ColorRGBA(dustColor), properties);
    }

    public static net.minecraft.world.level.block.TransparentBlock glassBlock(
            BlockBehaviour.Properties properties) {
        return new net.minecraft.world.level.block.TransparentBlock(properties) {
        };
    }

    /**
     * The current motion serves as the power, so these getters read velocity after any changes
     * since launch.
     */
    public static double getProjectilePowerX(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj) {
        return getProjectilePower(proj, 0);
    }

    public static double getProjectilePowerY(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj) {
        return getProjectilePower(proj, 1);
    }

    public static double getProjectilePowerZ(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj) {
        return getProjectilePower(proj, 2);
    }

    /**
     * Axis 0 gives x, 1 gives y, and any other value gives z. For example, axis 5 reads m.z.
     */
    public static double getProjectilePower(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj, int axis) {
        net.minecraft.world.phys.Vec3 m = proj.getDeltaMovement();
        return axis == 0 ? m.x : (axis == 1 ? m.y : m.z);
    }

    public static net.minecraft.world.entity.projectile.SpectralArrow spectralArrow(
            Level level, net.minecraft.world.entity.LivingEntity owner) {
        return new net.minecraft.world.entity.projectile.SpectralArrow(level, owner,
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.SPECTRAL_ARROW), null);
    }

    public static net.minecraft.world.entity.projectile.SmallFireball smallFireball(
            Level level, net.minecraft.world.entity.LivingEntity owner, double xPower, double yPower, double zPower) {
        return new net.minecraft.world.entity.projectile.SmallFireball(level, owner,
                new net.minecraft.world.phys.Vec3(xPower, yPower, zPower));
    }

    public static net.minecraft.world.entity.projectile.LargeFireball largeFireball(
            Level level, net.minecraft.world.entity.LivingEntity owner, double xPower, double yPower, double zPower, int explosionPower) {
        return new net.minecraft.world.entity.projectile.LargeFireball(level, owner,
                new net.minecraft.world.phys.Vec3(xPower, yPower, zPower), explosionPower);
    }

    public static net.minecraft.world.entity.projectile.DragonFireball dragonFireball(
            Level level, net.minecraft.world.entity.LivingEntity owner, double xPower, double yPower, double zPower) {
        return new net.minecraft.world.entity.projectile.DragonFireball(level, owner,
                new net.minecraft.world.phys.Vec3(xPower, yPower, zPower));
    }

    public static boolean isSpawnPositionOk(Object placement, net.minecraft.world.level.LevelReader level,
                                            net.minecraft.core.BlockPos pos, EntityType<?> type) {
        return net.minecraft.world.entity.SpawnPlacements.isSpawnPositionOk(type, level, pos);
    }

    /**
     * A null destination returns the entity unchanged and nothing moves. When the teleporter or
     * its PortalInfo is null, the entity keeps its own position and rotation. The transition
     * always starts with zero velocity and runs no post-transition action.
     */
    public static Entity changeDimension(Entity entity, net.minecraft.server.level.ServerLevel destWorld,
                                         ITeleporter teleporter) {
        if (destWorld == null) {
            return entity;
        }
        PortalInfo info = teleporter != null
                ? teleporter.getPortalInfo(entity, destWorld, null) : null;
        net.minecraft.world.phys.Vec3 targetPos = info != null ? info.pos : entity.position();
        float yRot = info != null ? info.yRot : entity.getYRot();
        float xRot = info != null ? info.xRot : entity.getXRot();
        net.minecraft.world.level.portal.DimensionTransition dt = new net.minecraft.world.level.portal.DimensionTransition(
                destWorld, targetPos, net.minecraft.world.phys.Vec3.ZERO, yRot, xRot,
                net.minecraft.world.level.portal.DimensionTransition.DO_NOTHING);
        return entity.changeDimension(dt);
    }

    public static void setAnvilCost(net.neoforged.neoforge.event.AnvilUpdateEvent event, int cost) {
        event.setCost(cost);
    }

    /**
     * Accepts either a Holder or a bare Attribute. Any other type fails the cast with
     * ClassCastException. The modifier applies to any equipment slot.
     */
    @SuppressWarnings("unchecked")
    public static void addItemModifier(net.neoforged.neoforge.event.ItemAttributeModifierEvent event,
                                       Object attr, net.minecraft.world.entity.ai.attributes.AttributeModifier mod) {
        Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder = attr instanceof Holder
                ? (Holder<net.minecraft.world.entity.ai.attributes.Attribute>) attr
                : net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(
                        (net.minecraft.world.entity.ai.attributes.Attribute) attr);
        event.addModifier(holder, mod, net.minecraft.world.entity.EquipmentSlotGroup.ANY);
    }

    public static net.minecraft.world.entity.EquipmentSlot getSlotType(net.neoforged.neoforge.event.ItemAttributeModifierEvent ignored) {
        return net.minecraft.world.entity.EquipmentSlot.MAINHAND;
    }

    /**
     * Answers null when the event carries no effect instance, and otherwise unwraps the effect
     * holder.
     */
    public static net.minecraft.world.effect.MobEffect getEffect(net.neoforged.neoforge.event.entity.living.MobEffectEvent.Remove event) {
        return event.getEffectInstance() != null
                ? event.getEffectInstance().getEffect().value() : null;
    }

    /**
     * Events that cannot be canceled are left untouched.
     */
    public static void setCanceled(net.neoforged.bus.api.Event event, boolean canceled) {
        if (event instanceof net.neoforged.bus.api.ICancellableEvent ce) {
            ce.setCanceled(canceled);
        }
    }

    public static LootDataManager getLootData(
            net.minecraft.server.MinecraftServer server) {
        return new LootDataManager(server);
    }

    /**
     * Converts the builder with toNeo() and creates the registry on the event.
     */
    public static <T> java.util.function.Supplier<IForgeRegistry<T>> createRegistry(
            net.neoforged.neoforge.registries.NewRegistryEvent event,
            RegistryBuilder<T> builder) {
        event.create(builder.toNeo());
        return () -> null;
    }

    /**
     * A registry-aware buffer is written to directly. Otherwise the buffer is wrapped using
     * Compat.lookup() when it is a RegistryAccess, and built-in registries only when it is not.
     * The wrapper writes into the caller's buffer.
     */
    public static void writeDataValue(SynchedEntityData.DataValue<?> value, FriendlyByteBuf buffer) {
        if (buffer instanceof net.minecraft.network.RegistryFriendlyByteBuf rfb) {
            value.write(rfb);
        } else {
            net.minecraft.core.RegistryAccess ra = Compat.lookup() instanceof net.minecraft.core.RegistryAccess ral
                    ? ral : net.minecraft.core.RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
            net.minecraft.network.RegistryFriendlyByteBuf rfb2 = new net.minecraft.network.RegistryFriendlyByteBuf(buffer, ra);
            value.write(rfb2);
        }
    }

    /**
     * Uses the same buffer wrapping as writeDataValue, so values read back in the same registry
     * context they were written in.
     */
    public static SynchedEntityData.DataValue<?> readDataValue(FriendlyByteBuf buffer, int id) {
        if (buffer instanceof net.minecraft.network.RegistryFriendlyByteBuf rfb) {
            return SynchedEntityData.DataValue.read(rfb, id);
        }
        net.minecraft.core.RegistryAccess ra = Compat.lookup() instanceof net.minecraft.core.RegistryAccess ral
                ? ral : net.minecraft.core.RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        net.minecraft.network.RegistryFriendlyByteBuf rfb2 = new net.minecraft.network.RegistryFriendlyByteBuf(buffer, ra);
        return SynchedEntityData.DataValue.read(rfb2, id);
    }

    /**
     * Writes the registry key of the value. When the registry is not an IForgeRegistry, or the
     * value has no key, "minecraft:air" is written instead, so a reader cannot tell air from an
     * unknown value. Callers whose static type is IForgeRegistry reach the typed overload further
     * down, which has no such fallback.
     */
    @SuppressWarnings("unchecked")
    public static <T> void writeRegistryId(FriendlyByteBuf buffer, Object registry, T value) {
        if (registry instanceof IForgeRegistry<?> fr) {
            var id = ((IForgeRegistry<T>) fr).getKey(value);
            buffer.writeResourceLocation(id != null ? id : net.minecraft.resources.ResourceLocation.parse("minecraft:air"));
        } else {
            buffer.writeResourceLocation(net.minecraft.resources.ResourceLocation.parse("minecraft:air"));
        }
    }

    /**
     * Returns only the ResourceLocation; the caller has to resolve it in the right registry.
     */
    public static Object readRegistryId(FriendlyByteBuf buffer) {
        return buffer.readResourceLocation();
    }

    /**
     * steps is forwarded as the interpolation step count. The active flag is not passed on.
     */
    public static void lerpTo(Entity entity, double x, double y, double z, float yRot, float xRot,
                              int steps, boolean active) {
        entity.lerpTo(x, y, z, yRot, xRot, steps);
    }

    /**
     * Maps step height onto the STEP_HEIGHT attribute's base value. Non-living entities, and
     * living ones without that attribute, are left unchanged.
     */
    public static void setMaxUpStep(Entity entity, float step) {
        if (entity instanceof net.minecraft.world.entity.LivingEntity le) {
            net.minecraft.world.entity.ai.attributes.AttributeInstance ai =
                    le.getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.STEP_HEIGHT);
            if (ai != null) {
                ai.setBaseValue(step);
            }
        }
    }

    /**
     * saveCustomOnly writes the block entity's own data without its id and position entries.
     */
    public static net.minecraft.nbt.CompoundTag serializeNBT(BlockEntity instance) {
        return instance.saveCustomOnly(Compat.lookup());
    }

    /**
     * A null entity gets an empty collision context instead of one built from the entity.
     */
    public static net.minecraft.world.level.ClipContext clipContext(Vec3 from, Vec3 to,
                                                                    net.minecraft.world.level.ClipContext.Block block,
                                                                    net.minecraft.world.level.ClipContext.Fluid fluid,
                                                                    Entity entity) {
        return entity == null ? new net.minecraft.world.level.ClipContext(from, to, block, fluid,
                net.minecraft.world.phys.shapes.CollisionContext.empty())
                : new net.minecraft.world.level.ClipContext(from, to, block, fluid, entity);
    }

    /**
     * Encodes the offers with registry-aware NBT ops. An encoding failure, or a result that is not
     * a compound, gives an empty compound.
     */
    public static CompoundTag createTag(MerchantOffers offers) {
        net.minecraft.nbt.Tag tag = MerchantOffers.CODEC.encodeStart(
                Compat.lookup().createSerializationContext(net.minecraft.nbt.NbtOps.INSTANCE), offers)
                .result().orElse(null);
        return tag instanceof net.minecraft.nbt.CompoundTag ct ? ct : new net.minecraft.nbt.CompoundTag();
    }

    public static net.minecraft.world.level.levelgen.structure.StructureCheckResult checkStructurePresence(
            net.minecraft.world.level.StructureManager manager, net.minecraft.world.level.ChunkPos pos,
            net.minecraft.world.level.levelgen.structure.Structure structure, boolean checkDirect) {
        // The placement is derived from the structure there, as a null one would be dereferenced.
        return dev.selvolia.compat.mc.WorldCompat.checkStructurePresence(manager, pos, structure, checkDirect);
    }

    /**
     * Reads the playing state from the jukebox's song player.
     */
    public static boolean isRecordPlaying(net.minecraft.world.level.block.entity.JukeboxBlockEntity instance) {
        return instance.getSongPlayer().isPlaying();
    }

    /**
     * Accepts a Holder or a bare GameEvent; any other type fails the cast.
     */
    @SuppressWarnings("unchecked")
    public static void gameEvent(net.minecraft.world.entity.Entity entity, Object event) {
        Holder<net.minecraft.world.level.gameevent.GameEvent> holder = event instanceof Holder
                ? (Holder<net.minecraft.world.level.gameevent.GameEvent>) event
                : net.minecraft.core.registries.BuiltInRegistries.GAME_EVENT.wrapAsHolder(
                        (net.minecraft.world.level.gameevent.GameEvent) event);
        entity.gameEvent(holder);
    }

    /**
     * Same Holder handling as the entity overload, but emitted at a position with a context.
     */
    @SuppressWarnings("unchecked")
    public static void gameEvent(net.minecraft.world.level.Level level, Object event,
                                 net.minecraft.world.phys.Vec3 pos, net.minecraft.world.level.gameevent.GameEvent.Context ctx) {
        Holder<net.minecraft.world.level.gameevent.GameEvent> holder = event instanceof Holder
                ? (Holder<net.minecraft.world.level.gameevent.GameEvent>) event
                : net.minecraft.core.registries.BuiltInRegistries.GAME_EVENT.wrapAsHolder(
                        (net.minecraft.world.level.gameevent.GameEvent) event);
        level.gameEvent(holder, pos, ctx);
    }

    /**
     * Only useSpawnBlock reaches the player call, so the respawn point comes from the player's own
     * stored spawn data. A null transition becomes an empty Optional, and otherwise its position
     * is returned.
     */
    public static java.util.Optional<net.minecraft.world.phys.Vec3> findRespawnPositionAndUseSpawnBlock(
            net.minecraft.server.level.ServerPlayer player, net.minecraft.server.level.ServerLevel level,
            net.minecraft.core.BlockPos pos, float angle, boolean forced, boolean useSpawnBlock) {
        net.minecraft.world.level.portal.DimensionTransition dt = player.findRespawnPositionAndUseSpawnBlock(
                useSpawnBlock, net.minecraft.world.level.portal.DimensionTransition.DO_NOTHING);
        return dt != null ? java.util.Optional.of(dt.pos()) : java.util.Optional.empty();
    }

    /**
     * Asks with a null explosion, so only the entity's general answer applies.
     */
    public static boolean ignoreExplosion(Entity entity) {
        return entity.ignoreExplosion(null);
    }

    /**
     * Presses with no player attached to the action.
     */
    public static void pressButton(net.minecraft.world.level.block.ButtonBlock button,
                                   net.minecraft.world.level.block.state.BlockState state, Level level,
                                   net.minecraft.core.BlockPos pos) {
        button.press(state, level, pos, null);
    }

    /**
     * Scans the crossbow's charged projectiles and returns true on the first one of the given
     * item. A stack without the component returns false.
     */
    public static boolean containsChargedProjectile(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.Item item) {
        net.minecraft.world.item.component.ChargedProjectiles cp =
                stack.get(net.minecraft.core.component.DataComponents.CHARGED_PROJECTILES);
        if (cp == null) {
            return false;
        }
        for (net.minecraft.world.item.ItemStack proj : cp.getItems()) {
            if (proj.is(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a variant of the given size with a fixed asset id.
     */
    public static net.minecraft.world.entity.decoration.PaintingVariant paintingVariant(int width, int height) {
        return new net.minecraft.world.entity.decoration.PaintingVariant(
                width, height, net.minecraft.resources.ResourceLocation.parse("minecraft:wither"));
    }

    /**
     * Lenient parse: any decode failure yields ANY, meaning no bounds, instead of throwing.
     * parseBoundsInts below throws instead.
     */
    public static net.minecraft.advancements.critereon.MinMaxBounds.Ints minMaxFromJson(
            com.google.gson.JsonElement json) {
        return net.minecraft.advancements.critereon.MinMaxBounds.Ints.CODEC.parse(
                        com.mojang.serialization.JsonOps.INSTANCE, json)
                .result().orElse(net.minecraft.advancements.critereon.MinMaxBounds.Ints.ANY);
    }

    /**
     * Lenient encode: failure yields JsonNull, whereas serializeBoundsInts throws.
     */
    public static com.google.gson.JsonElement minMaxToJson(
            net.minecraft.advancements.critereon.MinMaxBounds.Ints bounds) {
        return net.minecraft.advancements.critereon.MinMaxBounds.Ints.CODEC.encodeStart(
                        com.mojang.serialization.JsonOps.INSTANCE, bounds)
                .result().orElse(com.google.gson.JsonNull.INSTANCE);
    }

    /**
     * Answers from whether the supporting block is solid, whatever the plant is.
     */
    public static boolean canSustainPlant(net.minecraft.world.level.block.state.BlockState state,
                                          net.minecraft.world.level.BlockGetter level,
                                          net.minecraft.core.BlockPos pos,
                                          net.minecraft.core.Direction facing, Object plantable) {
        return state.isSolid();
    }

    public static boolean hasBindingCurse(net.minecraft.world.item.ItemStack stack) {
        return false;
    }

    public static float getDamageBonus(net.minecraft.world.item.ItemStack stack, Object entity) {
        return 0.0F;
    }

    public static void setEnchantments(java.util.Map<?, ?> map, net.minecraft.world.item.ItemStack stack) {
    }

    public static double getExplosionKnockbackAfterDampener(
            net.minecraft.world.entity.LivingEntity entity, double amount) {
        return amount;
    }

    public static void populateDefaultEquipmentEnchantments(Mob mob, Object random, Object difficulty) {
    }

    /**
     * Experience is computed only on a server level, and 0 is returned on the client. player is
     * passed on only if it is an Entity, otherwise null.
     */
    public static int getExperienceReward(net.minecraft.world.entity.LivingEntity entity, Object player) {
        if (entity.level() instanceof net.minecraft.server.level.ServerLevel sl) {
            return entity.getExperienceReward(sl, player instanceof net.minecraft.world.entity.Entity e ? e : null);
        }
        return 0;
    }

    public static void doEnchantDamageEffects(net.minecraft.world.entity.LivingEntity user,
                                              net.minecraft.world.entity.LivingEntity target, Entity enchantmentHolder) {
    }

    /**
     * Calls Cat's declared setCollarColor through reflection with access forced on. Any failure is
     * swallowed, so the collar can silently stay as it was.
     */
    public static void setCatCollarColor(net.minecraft.world.entity.animal.Cat cat,
                                         net.minecraft.world.item.DyeColor color) {
        try {
            java.lang.reflect.Method m = net.minecraft.world.entity.animal.Cat.class.getDeclaredMethod("setCollarColor", net.minecraft.world.item.DyeColor.class);
            m.setAccessible(true);
            m.invoke(cat, color);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same reflective call as setCatCollarColor, but for Wolf.
     */
    public static void setWolfCollarColor(net.minecraft.world.entity.animal.Wolf wolf,
                                          net.minecraft.world.item.DyeColor color) {
        try {
            java.lang.reflect.Method m = net.minecraft.world.entity.animal.Wolf.class.getDeclaredMethod("setCollarColor", net.minecraft.world.item.DyeColor.class);
            m.setAccessible(true);
            m.invoke(wolf, color);
        } catch (Exception ignored) {
        }
    }

    public static Object fromEntityType(java.util.function.Supplier<?> supplier) {
        return null;
    }

    /**
     * Scales the packet velocity by 8000 and truncates toward zero. For example, 0.25 gives 2000
     * and -0.0001 gives 0, since -0.8 truncates to 0.
     */
    public static int getXa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getXa() * 8000.0);
    }

    public static int getYa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getYa() * 8000.0);
    }

    public static int getZa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getZa() * 8000.0);
    }

    public static void setCustomName(net.minecraft.world.level.block.entity.BlockEntity be, net.minecraft.network.chat.Component name) {
    }

    /**
     * Registry access from Compat.lookup() is passed because result items can depend on
     * registries.
     */
    public static net.minecraft.world.item.ItemStack getResultItem(net.minecraft.world.item.crafting.Recipe<?> recipe) {
        return recipe.getResultItem(Compat.lookup());
    }

    /**
     * Calls getValues on the spec and then get(List) on the result, both found reflectively on
     * their runtime classes. Any failure, including a null from getValues, returns null.
     */
    public static Object getRaw(net.neoforged.neoforge.common.ModConfigSpec spec, java.util.List<String> path) {
        try {
            Object values = spec.getClass().getMethod("getValues").invoke(spec);
            return values.getClass().getMethod("get", java.util.List.class).invoke(values, path);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Splits on literal dots, so "a.b.c" becomes [a, b, c]. String.split keeps empty middle parts
     * ("a..b" gives [a, "", b]) but drops trailing ones ("a.b." gives [a, b]).
     */
    public static Object getRaw(net.neoforged.neoforge.common.ModConfigSpec spec, String path) {
        return getRaw(spec, java.util.List.of(path.split("\\.")));
    }

    public static boolean needsWorldRestart(net.neoforged.neoforge.common.ModConfigSpec.ValueSpec spec) {
        return false;
    }

    public static java.util.Map<Object, Object> getAttributeModifiers(net.minecraft.world.effect.MobEffect effect) {
        return java.util.Map.of();
    }

    public static double getAttributeModifierValue(net.minecraft.world.effect.MobEffect effect, int amplifier,
                                                   net.minecraft.world.entity.ai.attributes.AttributeModifier mod) {
        return 0.0;
    }

    public static MobEffect addAttributeModifier(MobEffect effect, Object attributeHolder,
                                                 String uuid, double amount,
                                                 net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation op) {
        return effect;
    }

    public static java.util.List<?> getRecipesFor(net.minecraft.world.item.crafting.RecipeManager rm,
                                                  net.minecraft.world.item.crafting.RecipeType<?> type,
                                                  net.minecraft.world.Container container,
                                                  net.minecraft.world.level.Level level) {
        return java.util.List.of();
    }

    /**
     * Replaces only the x part of the motion. The y and z setters below work the same way.
     */
    public static void setProjectilePowerX(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj, double x) {
        net.minecraft.world.phys.Vec3 m = proj.getDeltaMovement();
        proj.setDeltaMovement(x, m.y, m.z);
    }

    public static void setProjectilePowerY(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj, double y) {
        net.minecraft.world.phys.Vec3 m = proj.getDeltaMovement();
        proj.setDeltaMovement(m.x, y, m.z);
    }

    public static void setProjectilePowerZ(net.minecraft.world.entity.projectile.AbstractHurtingProjectile proj, double z) {
        net.minecraft.world.phys.Vec3 m = proj.getDeltaMovement();
        proj.setDeltaMovement(m.x, m.y, z);
    }

    /**
     * Uses the two corners as they are, so aabb(p, p) has no volume and (0,0,0) to (1,1,1) covers
     * exactly one block. AABB sorts the minimum and maximum for each axis itself.
     */
    public static net.minecraft.world.phys.AABB aabb(net.minecraft.core.BlockPos p1, net.minecraft.core.BlockPos p2) {
        return new net.minecraft.world.phys.AABB(p1.getX(), p1.getY(), p1.getZ(), p2.getX(), p2.getY(), p2.getZ());
    }

    public static net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings liquidSettings() {
        return net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings.APPLY_WATERLOGGING;
    }

    /**
     * Location of the built-in empty loot table, which getLootTableLocation also returns for
     * unknown owners.
     */
    public static net.minecraft.resources.ResourceLocation getEmptyLootTable() {
        return net.minecraft.world.level.storage.loot.BuiltInLootTables.EMPTY.location();
    }

    /**
     * Each call creates a new holder that resolves lazily to the vanilla block_interaction_range
     * attribute.
     */
    public static net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.entity.ai.attributes.Attribute,
            ? extends net.minecraft.world.entity.ai.attributes.Attribute> getBlockReach() {
        return net.neoforged.neoforge.registries.DeferredHolder.create(net.minecraft.core.registries.Registries.ATTRIBUTE,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace("block_interaction_range"));
    }

    /**
     * Unwraps the spider's effect holder, or answers null when the group data has none.
     */
    public static net.minecraft.world.effect.MobEffect getSpiderEffect(net.minecraft.world.entity.monster.Spider.SpiderEffectsGroupData data) {
        return data.effect != null ? data.effect.value() : null;
    }

    public static PressurePlateBlockSensitivity getSensitivityMobs() {
        return PressurePlateBlockSensitivity.MOBS;
    }

    public static PressurePlateBlockSensitivity getSensitivityEverything() {
        return PressurePlateBlockSensitivity.EVERYTHING;
    }

    public static net.minecraft.world.item.trading.MerchantOffers merchantOffers(
            net.minecraft.nbt.CompoundTag tag) {
        return new net.minecraft.world.item.trading.MerchantOffers();
    }

    /**
     * Any decode failure yields ItemStack.EMPTY instead of throwing.
     */
    public static net.minecraft.world.item.ItemStack itemStackFromJson(com.google.gson.JsonObject json) {
        return net.minecraft.world.item.ItemStack.CODEC.parse(com.mojang.serialization.JsonOps.INSTANCE, json)
                .result().orElse(net.minecraft.world.item.ItemStack.EMPTY);
    }

    /**
     * Blocks and living entities report their own loot table location. Every other owner, null
     * included, gets the empty table.
     */
    public static net.minecraft.resources.ResourceLocation getLootTableLocation(Object owner) {
        if (owner instanceof net.minecraft.world.level.block.Block b) {
            return b.getLootTable().location();
        } else if (owner instanceof net.minecraft.world.entity.LivingEntity le) {
            return le.getLootTable().location();
        }
        return getEmptyLootTable();
    }

    /**
     * Calls the skeleton's own getArrow through reflection with power 0 and no weapon stack. Any
     * failure, including an exception thrown inside that method, falls back to a plain Arrow that
     * carries the given stack.
     */
    public static net.minecraft.world.entity.projectile.AbstractArrow getArrow(
            net.minecraft.world.entity.monster.AbstractSkeleton skeleton,
            net.minecraft.world.item.ItemStack stack) {
        try {
            java.lang.reflect.Method m = net.minecraft.world.entity.monster.AbstractSkeleton.class
                    .getDeclaredMethod("getArrow", net.minecraft.world.item.ItemStack.class, float.class, net.minecraft.world.item.ItemStack.class);
            m.setAccessible(true);
            return (net.minecraft.world.entity.projectile.AbstractArrow) m.invoke(skeleton, stack, 0.0F, null);
        } catch (Exception e) {
            return new net.minecraft.world.entity.projectile.Arrow(skeleton.level(), skeleton, stack, null);
        }
    }

    public static boolean canUpdate(net.minecraft.world.entity.Entity entity) {
        return true;
    }

    public static void gatherCapabilities(Object obj) {
    }

    public static void gatherCapabilities(net.minecraft.world.entity.Entity entity) {
    }

    /**
     * A missing variant holder falls back to the BLACK variant from the registry.
     */
    public static net.minecraft.world.entity.animal.CatVariant getCatVariant(net.minecraft.world.entity.animal.Cat cat) {
        Holder<net.minecraft.world.entity.animal.CatVariant> h = cat.getVariant();
        return h != null ? h.value() : net.minecraft.core.registries.BuiltInRegistries.CAT_VARIANT.get(net.minecraft.world.entity.animal.CatVariant.BLACK);
    }

    /**
     * Accepts a Holder or a bare CatVariant. Any other value leaves the cat unchanged.
     */
    @SuppressWarnings("unchecked")
    public static void setCatVariant(net.minecraft.world.entity.animal.Cat cat, Object variant) {
        if (variant instanceof Holder<?> h) {
            cat.setVariant((Holder<net.minecraft.world.entity.animal.CatVariant>) h);
        } else if (variant instanceof net.minecraft.world.entity.animal.CatVariant cv) {
            cat.setVariant(net.minecraft.core.registries.BuiltInRegistries.CAT_VARIANT.wrapAsHolder(cv));
        }
    }

    /**
     * Asks NeoForge's hook whether the conversion may go ahead. The consumer is passed through to
     * it.
     */
    public static boolean canLivingConvert(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.EntityType<?> type, java.util.function.Consumer<Integer> consumer) {
        return EventHooks.canLivingConvert(entity, type, consumer);
    }

    public static void onLivingConvert(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.LivingEntity source) {
        EventHooks.onLivingConvert(entity, source);
    }

    /**
     * Lets NeoForge listeners adjust the experience amount before it drops.
     */
    public static int getExperienceDrop(net.minecraft.world.entity.LivingEntity entity, net.minecraft.world.entity.player.Player player, int droppedExperience) {
        return EventHooks.getExperienceDrop(entity, player, droppedExperience);
    }

    public static boolean onEntityDestroyBlock(net.minecraft.world.entity.LivingEntity entity, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        return EventHooks.onEntityDestroyBlock(entity, pos, state);
    }

    public static void onExplosionDetonate(net.minecraft.world.level.Level level, net.minecraft.world.level.Explosion explosion, java.util.List<net.minecraft.world.entity.Entity> entities, double diameter) {
        EventHooks.onExplosionDetonate(level, explosion, entities, diameter);
    }

    /**
     * Builds the spawn packet with data value 0 and the entity's current block position.
     */
    public static net.minecraft.network.protocol.Packet<?> getAddEntityPacket(net.minecraft.world.entity.Entity entity) {
        return new net.minecraft.network.protocol.game.ClientboundAddEntityPacket(entity, 0, entity.blockPosition());
    }

    public static float getStandingEyeHeight(net.minecraft.world.entity.Entity entity, net.minecraft.world.entity.Pose pose, net.minecraft.world.entity.EntityDimensions dimensions) {
        return entity.getEyeHeight(pose);
    }

    public static float getStandingEyeHeight(net.minecraft.world.entity.monster.Monster monster, net.minecraft.world.entity.Pose pose, net.minecraft.world.entity.EntityDimensions dimensions) {
        return monster.getEyeHeight(pose);
    }

    /**
     * Compares by identity: DENY and ALLOW map to the matching event result, and everything else,
     * null included, maps to DEFAULT.
     */
    public static void setDespawnResult(net.neoforged.neoforge.event.entity.living.MobDespawnEvent event, Object result) {
        if (result == EventResult.DENY) {
            event.setResult(net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DENY);
        } else if (result == EventResult.ALLOW) {
            event.setResult(net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.ALLOW);
        } else {
            event.setResult(net.neoforged.neoforge.event.entity.living.MobDespawnEvent.Result.DEFAULT);
        }
    }

    public static void setDespawnResult(net.neoforged.neoforge.event.entity.living.MobDespawnEvent event, EventResult result) {
        // The cast to Object picks the overload above. Without it, overload resolution would pick
        // this method again and recurse without end.
        setDespawnResult(event, (Object) result);
    }

    /**
     * Either enum goes to its own overload. Any other value cancels the event.
     */
    public static void setImpactResult(net.neoforged.neoforge.event.entity.ProjectileImpactEvent event, Object result) {
        if (result instanceof ImpactResult impact) {
            setImpactResult(event, impact);
        } else if (result instanceof dev.selvolia.compat.forge.ForgeCompat.ImpactResult impact) {
            dev.selvolia.compat.forge.ForgeCompat.setImpactResult(event, impact);
        } else {
            event.setCanceled(true);
        }
    }

    /**
     * The event holds one canceled bit, and a canceled impact does not happen. So DEFAULT and
     * STOP_AT_CURRENT_DAMAGE let the impact happen, and the other results cancel it.
     */
    public static void setImpactResult(net.neoforged.neoforge.event.entity.ProjectileImpactEvent event, ImpactResult result) {
        // For example, SKIP_ENTITY cancels the event, while DEFAULT leaves the canceled bit false.
        event.setCanceled(result == ImpactResult.SKIP_ENTITY || result == ImpactResult.STOP_AT_CURRENT_NO_DAMAGE);
    }

    /**
     * Only a BiFunction is passed on. The raw cast makes the typed overload the more specific
     * match, so this does not call itself. Any other factory returns the builder unchanged.
     */
    public static net.minecraft.world.entity.EntityType.Builder<?> setCustomClientFactory(net.minecraft.world.entity.EntityType.Builder<?> builder, Object factory) {
        if (factory instanceof java.util.function.BiFunction<?, ?, ?> biFunction) {
            return setCustomClientFactory(builder, (java.util.function.BiFunction) biFunction);
        }
        return builder;
    }

    // Replaces the builder's entity factory so client-side creation goes through the given factory first.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static net.minecraft.world.entity.EntityType.Builder<?> setCustomClientFactory(net.minecraft.world.entity.EntityType.Builder<?> builder,
            java.util.function.BiFunction<PlayMessages.SpawnEntity, Level, ? extends net.minecraft.world.entity.Entity> factory) {
        // The builder's entity factory field is found as the first declared field whose type is
        // EntityFactory, or else by the name "factory". It is then swapped through Unsafe at its
        // field offset. Any failure, including a missing field, leaves the builder untouched. The
        // swap must happen before the builder is built, because building reads the factory from
        // this field.
        if (builder != null && factory != null) {
            try {
                java.lang.reflect.Field field = null;
                for (java.lang.reflect.Field f : builder.getClass().getDeclaredFields()) {
                    if (net.minecraft.world.entity.EntityType.EntityFactory.class.isAssignableFrom(f.getType())) {
                        field = f;
                        break;
                    }
                }
                if (field == null) {
                    field = builder.getClass().getDeclaredField("factory");
                }
                java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
                long offset = unsafe.objectFieldOffset(field);

                net.minecraft.world.entity.EntityType.EntityFactory originalFactory = (net.minecraft.world.entity.EntityType.EntityFactory) unsafe.getObject(builder, offset);
                // On a client level, the given factory is tried first with a null packet. If that
                // returns something that is not an Entity, the original factory is used. If it
                // throws, it is retried with a placeholder SpawnEntity that has zero fields, a
                // random UUID and an empty buffer.
                net.minecraft.world.entity.EntityType.EntityFactory wrappedFactory = (type, level) -> {
                    if (level != null && level.isClientSide()) {
                        try {
                            Object clientEntity = ((java.util.function.BiFunction) factory).apply(null, level);
                            if (clientEntity instanceof net.minecraft.world.entity.Entity e) {
                                return e;
                            }
                        } catch (Throwable t) {
                            try {
                                Object dummyPkt = new dev.selvolia.compat.PlayMessages.SpawnEntity(
                                    0, 0, java.util.UUID.randomUUID(), 0, 0, 0, (byte)0, (byte)0, (byte)0, 0, 0, 0,
                                    new net.minecraft.network.FriendlyByteBuf(io.netty.buffer.Unpooled.buffer())
                                );
                                Object clientEntity = ((java.util.function.BiFunction) factory).apply(dummyPkt, level);
                                if (clientEntity instanceof net.minecraft.world.entity.Entity e) {
                                    return e;
                                }
                            } catch (Throwable t2) {
                            }
                        }
                    }
                    // Server levels, a null level and every failed client attempt end here. If the
                    // builder had no factory, null is returned.
                    return originalFactory != null ? originalFactory.create((net.minecraft.world.entity.EntityType) type, (Level) level) : null;
                };

                unsafe.putObject(builder, offset, wrappedFactory);
            } catch (Throwable t) {
            }
        }
        return builder;
    }

    public static net.minecraft.world.phys.Vec3 vec3(double x, double y, double z) {
        return new net.minecraft.world.phys.Vec3(x, y, z);
    }

    public static PressurePlateBlock createPressurePlate(PressurePlateBlockSensitivity sensitivity,
                                                          BlockBehaviour.Properties properties,
                                                          BlockSetType type) {
        // The sensitivity argument is not read; the BlockSetType alone configures the plate.
        return new PressurePlateBlock(type, properties) {};
    }

    /**
     * Same behavior as setCanceled, but it accepts any object, so non-events are also a no-op.
     */
    public static void cancelEvent(Object event, boolean canceled) {
        if (event instanceof ICancellableEvent c) {
            c.setCanceled(canceled);
        }
    }

    /**
     * Calls getRaw(String) on the spec's values reflectively. A null values object, a missing
     * method, or any exception gives null.
     */
    public static Object getConfigRaw(ModConfigSpec spec, String path) {
        try {
            var gv = spec.getClass().getMethod("getValues");
            Object values = gv.invoke(spec);
            if (values == null) {
                return null;
            }
            var m = values.getClass().getMethod("getRaw", String.class);
            return m.invoke(values, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * List-path variant of getConfigRaw, with the same null results on failure.
     */
    public static Object getConfigRaw(ModConfigSpec spec, java.util.List<String> path) {
        try {
            var gv = spec.getClass().getMethod("getValues");
            Object values = gv.invoke(spec);
            if (values == null) {
                return null;
            }
            var m = values.getClass().getMethod("getRaw", java.util.List.class);
            return m.invoke(values, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Emits the event at a block position with the source entity attached.
     */
    public static void gameEvent(net.minecraft.world.level.Level level, Entity source,
                                 net.minecraft.world.level.gameevent.GameEvent gameEvent,
                                 net.minecraft.core.BlockPos pos) {
        level.gameEvent(source,
                net.minecraft.core.registries.BuiltInRegistries.GAME_EVENT.wrapAsHolder(gameEvent), pos);
    }

    public static void entityGameEvent(Entity entity,
                                       net.minecraft.world.level.gameevent.GameEvent gameEvent,
                                       Entity source) {
        entity.gameEvent(
                net.minecraft.core.registries.BuiltInRegistries.GAME_EVENT.wrapAsHolder(gameEvent), source);
    }

    /**
     * Typed overload chosen when the registry's static type is IForgeRegistry. The key is written
     * directly, without the "minecraft:air" fallback of the Object overload.
     */
    public static <T> void writeRegistryId(FriendlyByteBuf buffer,
            IForgeRegistry<T> registry, T entry) {
        buffer.writeResourceLocation(registry.getKey(entry));
    }

    /**
     * Maps a fraction onto the GOLEM crack thresholds.
     */
    public static net.minecraft.world.entity.Crackiness.Level crackinessByFraction(float fraction) {
        return net.minecraft.world.entity.Crackiness.GOLEM.byFraction(fraction);
    }

    public static ItemStack emptyItemStack() {
        return ItemStack.EMPTY;
    }

    public static net.minecraft.world.entity.projectile.SmallFireball createSmallFireball(
            Level level, net.minecraft.world.entity.LivingEntity shooter,
            double x, double y, double z) {
        return new net.minecraft.world.entity.projectile.SmallFireball(
                level, shooter, new net.minecraft.world.phys.Vec3(x, y, z));
    }

    public static ItemStack enchantItem(RandomSource rand, ItemStack stack, int level,
                                        boolean allowTreasure) {
        return stack;
    }

    public static float getDamageBonus(ItemStack stack, MobType entityType) {
        return 0.0F;
    }

    /**
     * Builds the explosion with the standard small and large explosion particles and the generic
     * explosion sound.
     */
    public static net.minecraft.world.level.Explosion createExplosion(Level level, Entity exploder,
            DamageSource source, ExplosionDamageCalculator damageCalculator,
            double x, double y, double z, float size, boolean fire,
            net.minecraft.world.level.Explosion.BlockInteraction interaction) {
        return new net.minecraft.world.level.Explosion(level, exploder, source, damageCalculator,
                x, y, z, size, fire, interaction,
                net.minecraft.core.particles.ParticleTypes.EXPLOSION,
                net.minecraft.core.particles.ParticleTypes.EXPLOSION_EMITTER,
                net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE);
    }

    /**
     * Same as sandBlock: the int is taken as a packed dust color.
     */
    public static net.minecraft.world.level.block.ColoredFallingBlock createColoredFallingBlock(
            int color, BlockBehaviour.Properties props) {
        return new net.minecraft.world.level.block.ColoredFallingBlock(
                new net.minecraft.util.ColorRGBA(color), props);
    }

    public static void blockAppendHoverText(Block block, ItemStack stack,
            net.minecraft.world.level.BlockGetter level, java.util.List<Component> components,
            TooltipFlag flag) {

    }

    /**
     * Finds the plant's state one block away from pos in the given direction and asks the
     * supporting state for a TriState. A DEFAULT answer counts as true, and TRUE or FALSE is
     * returned as it is. With no plantable, or no plant state, the answer is true.
     */
    public static boolean canSustainPlant(net.minecraft.world.level.block.state.BlockState state,
            net.minecraft.world.level.BlockGetter level,
            net.minecraft.core.BlockPos pos,
            net.minecraft.core.Direction direction,
            IPlantable plantable) {
        net.minecraft.world.level.block.state.BlockState plantState =
                plantable != null ? plantable.getPlant(level, pos.relative(direction)) : null;
        if (plantState != null) {
            net.neoforged.neoforge.common.util.TriState tri =
                    state.canSustainPlant(level, pos, direction, plantState);
            if (tri.isDefault()) {
                return true;
            }
            return tri.isTrue();
        }
        return true;
    }

    /**
     * Returns the event's own result for adding the modifier, which applies to any equipment slot.
     */
    public static boolean addItemModifier(net.neoforged.neoforge.event.ItemAttributeModifierEvent event,
            net.minecraft.world.entity.ai.attributes.Attribute attribute,
            net.minecraft.world.entity.ai.attributes.AttributeModifier modifier) {
        net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> holder =
                net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
        return event.addModifier(holder, modifier, net.minecraft.world.entity.EquipmentSlotGroup.ANY);
    }

    public static void shootCrossbowProjectile(net.minecraft.world.entity.monster.CrossbowAttackMob mob,
            net.minecraft.world.entity.LivingEntity shooter,
            net.minecraft.world.item.ItemStack crossbowStack,
            net.minecraft.world.entity.projectile.Projectile projectile,
            float velocity) {
        // A null shooter or projectile does nothing. Otherwise the projectile is added to the
        // world even when the mob has no target and it was not aimed.
        if (shooter != null && projectile != null) {
            // Aimed at the mob's target when it has one, like a vanilla crossbow shot.
            if (mob.getTarget() != null) {
                dev.selvolia.compat.mc.EntityCompat.shootCrossbowProjectile(shooter, mob.getTarget(), projectile, 0.0F, velocity);
            }
            shooter.level().addFreshEntity(projectile);
        }
    }

    public static float getStandingEyeHeight(net.minecraft.world.entity.Entity entity) {
        return entity.getEyeHeight();
    }

    /**
     * Strict encode that throws on failure, unlike minMaxToJson.
     */
    public static com.google.gson.JsonElement serializeBoundsInts(
            net.minecraft.advancements.critereon.MinMaxBounds.Ints bounds) {
        return net.minecraft.advancements.critereon.MinMaxBounds.Ints.CODEC
                .encodeStart(com.mojang.serialization.JsonOps.INSTANCE, bounds)
                .getOrThrow();
    }

    /**
     * Strict parse that throws on bad input, unlike minMaxFromJson.
     */
    public static net.minecraft.advancements.critereon.MinMaxBounds.Ints parseBoundsInts(
            com.google.gson.JsonElement json) {
        return net.minecraft.advancements.critereon.MinMaxBounds.Ints.CODEC
                .parse(com.mojang.serialization.JsonOps.INSTANCE, json)
                .getOrThrow();
    }

    public static net.minecraft.world.level.block.WallHangingSignBlock createWallHangingSign(
            BlockBehaviour.Properties props, net.minecraft.world.level.block.state.properties.WoodType woodType) {
        return new net.minecraft.world.level.block.WallHangingSignBlock(woodType, props);
    }

    public static net.minecraft.world.level.block.CeilingHangingSignBlock createCeilingHangingSign(
            BlockBehaviour.Properties props, net.minecraft.world.level.block.state.properties.WoodType woodType) {
        return new net.minecraft.world.level.block.CeilingHangingSignBlock(woodType, props);
    }

    public static net.minecraft.world.level.block.DoorBlock createDoor(BlockBehaviour.Properties props,
            net.minecraft.world.level.block.state.properties.BlockSetType type) {
        return new net.minecraft.world.level.block.DoorBlock(type, props);
    }

    public static net.minecraft.world.level.block.TrapDoorBlock createTrapDoor(BlockBehaviour.Properties props,
            net.minecraft.world.level.block.state.properties.BlockSetType type) {
        return new net.minecraft.world.level.block.TrapDoorBlock(type, props);
    }

    public static net.minecraft.world.level.block.FenceGateBlock createFenceGate(BlockBehaviour.Properties props,
            net.minecraft.world.level.block.state.properties.WoodType woodType) {
        return new net.minecraft.world.level.block.FenceGateBlock(woodType, props);
    }

    public static net.minecraft.world.level.block.StandingSignBlock createStandingSign(BlockBehaviour.Properties props,
            net.minecraft.world.level.block.state.properties.WoodType woodType) {
        return new net.minecraft.world.level.block.StandingSignBlock(woodType, props);
    }

    public static net.minecraft.world.level.block.WallSignBlock createWallSign(BlockBehaviour.Properties props,
            net.minecraft.world.level.block.state.properties.WoodType woodType) {
        return new net.minecraft.world.level.block.WallSignBlock(woodType, props);
    }

    public static net.minecraft.world.level.block.TorchBlock createTorch(BlockBehaviour.Properties props,
            net.minecraft.core.particles.ParticleOptions particle) {
        // The particle is cast to SimpleParticleType, so other particle kinds throw
        // ClassCastException instead of falling back as torchBlock does.
        return new net.minecraft.world.level.block.TorchBlock(
                (net.minecraft.core.particles.SimpleParticleType) particle, props) {
        };
    }

    public static net.minecraft.world.level.block.WallTorchBlock createWallTorch(BlockBehaviour.Properties props,
            net.minecraft.core.particles.ParticleOptions particle) {
        // Same cast as createTorch, without the FLAME fallback that wallTorchBlock has.
        return new net.minecraft.world.level.block.WallTorchBlock(
                (net.minecraft.core.particles.SimpleParticleType) particle, props) {
        };
    }

    public static net.minecraft.world.entity.projectile.LargeFireball createLargeFireball(
            Level level, net.minecraft.world.entity.LivingEntity shooter,
            double xPower, double yPower, double zPower, int explosionPower) {
        return new net.minecraft.world.entity.projectile.LargeFireball(
                level, shooter, new net.minecraft.world.phys.Vec3(xPower, yPower, zPower), explosionPower);
    }

    public static net.minecraft.world.entity.projectile.DragonFireball createDragonFireball(
            Level level, net.minecraft.world.entity.LivingEntity shooter,
            double xPowerZ, double yPowerZ, double zPowerZ) {
        return new net.minecraft.world.entity.projectile.DragonFireball(
                level, shooter, new net.minecraft.world.phys.Vec3(xPowerZ, yPowerZ, zPowerZ));
    }

    public static net.minecraft.world.entity.projectile.SpectralArrow createSpectralArrow(
            Level level, net.minecraft.world.entity.LivingEntity shooter) {
        return new net.minecraft.world.entity.projectile.SpectralArrow(
                level, shooter,
                new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.SPECTRAL_ARROW),
                null);
    }

    public static net.minecraft.world.entity.decoration.PaintingVariant createPaintingVariant(int width, int height) {
        // Builds a variant of the given size with a fixed asset id.
        return new net.minecraft.world.entity.decoration.PaintingVariant(
                width, height,
                net.minecraft.resources.ResourceLocation.withDefaultNamespace("kebab"));
    }

    public static net.minecraft.world.item.trading.MerchantOffers createMerchantOffers(
            net.minecraft.nbt.CompoundTag tag) {
        return new net.minecraft.world.item.trading.MerchantOffers();
    }

    public static void populateDefaultEquipmentEnchantments(Mob mob, RandomSource random,
            DifficultyInstance difficulty) {

    }

    public static int getExperienceReward(LivingEntity entity) {
        return 0;
    }

    /**
     * Accepts a Holder or a bare GameEvent. Any other value is silently skipped, unlike gameEvent,
     * which throws on a bad cast.
     */
    public static void entityGameEvent(Entity entity, Object gameEvent) {
        if (gameEvent instanceof net.minecraft.core.Holder<?> h) {
            @SuppressWarnings("unchecked")
            net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent> hGe =
                    (net.minecraft.core.Holder<net.minecraft.world.level.gameevent.GameEvent>) h;
            entity.gameEvent(hGe);
        } else if (gameEvent instanceof net.minecraft.world.level.gameevent.GameEvent ge) {
            entity.gameEvent(net.minecraft.core.registries.BuiltInRegistries.GAME_EVENT.wrapAsHolder(ge));
        }
    }

    public static net.minecraft.nbt.CompoundTag merchantOffersTag(
            net.minecraft.world.item.trading.MerchantOffers offers) {
        return new net.minecraft.nbt.CompoundTag();
    }

    public static int getMotionXa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        // Same scaling and truncation as getXa.
        return (int) (packet.getXa() * 8000.0);
    }

    public static int getMotionYa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getYa() * 8000.0);
    }

    public static int getMotionZa(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
        return (int) (packet.getZa() * 8000.0);
    }

    public static java.util.Optional<net.minecraft.world.phys.Vec3> findRespawnPositionAndUseSpawnBlock(
            net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos,
            float respawnAngle, boolean forced, boolean otherDimension) {
        return java.util.Optional.empty();
    }

    public static net.minecraft.resources.ResourceLocation getLootTable(Object owner) {
        // Same result as getLootTableLocation, under another name.
        return getLootTableLocation(owner);
    }

    public static void doEnchantDamageEffects(Entity user, LivingEntity target, Entity enchantmentHolder) {
    }

}
