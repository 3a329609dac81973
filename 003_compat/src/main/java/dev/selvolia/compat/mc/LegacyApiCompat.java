/*
 * Static adapters that map older call shapes onto current game and NeoForge APIs, covering
 * portals, end gateways, attribute-modifier events, spawn packets, structure lookup, item
 * durability, enchantments, effect results, advancements and saved data. Nearly every method is a
 * stateless one-step translation. The only shared state is the ADVANCEMENTS weak map:
 * advancement() records an id for each advancement it returns, and award() and progress() read
 * that id back. An Advancement must therefore come from advancement() before it can be awarded or
 * inspected.
 */
package dev.selvolia.compat.mc;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.entity.TheEndGatewayBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Small helpers for archived convenience APIs that have no direct NeoForge equivalent.
 */
public final class LegacyApiCompat {
    private LegacyApiCompat() {}

    /**
     * Uses the block at pos as the portal when it implements Portal; otherwise the nether portal
     * block is substituted, so an entity in any other block is marked as inside a nether portal.
     */
    public static void insidePortal(Entity entity, BlockPos pos) {
        net.minecraft.world.level.block.Block block = entity.level().getBlockState(pos).getBlock();
        Portal portal = block instanceof Portal value ? value : (Portal) Blocks.NETHER_PORTAL;
        entity.setAsInsidePortal(portal, pos);
    }

    /**
     * Both checks must pass: the entity may use portals, and it is not on its own portal cooldown.
     */
    public static boolean canGatewayTeleport(Entity entity) {
        return entity.canUsePortal(false) && !entity.isOnPortalCooldown();
    }

    public static void gatewayTeleport(Level level, BlockPos pos, BlockState state, Entity entity, TheEndGatewayBlockEntity gateway) {
        // Client calls, a gateway that is still cooling down, and an entity that may not teleport
        // all return before any entity state changes.
        if (level.isClientSide || gateway.isCoolingDown() || !canGatewayTeleport(entity)) return;
        // Only a block that implements Portal can be handed to setAsInsidePortal; any other block
        // makes the call a silent no-op.
        if (!(state.getBlock() instanceof Portal portal)) return;
        entity.setAsInsidePortal(portal, pos);
        // Starting the gateway cooldown right after marking the entity makes the next call for
        // this gateway stop at the isCoolingDown check above.
        TheEndGatewayBlockEntity.triggerCooldown(level, pos, state, gateway);
    }

    public static Collection<AttributeModifier> removeAttribute(ItemAttributeModifierEvent event, Attribute attribute) {
        // The matching modifiers are gathered before the removal call, because they are no longer
        // in the event afterwards; each entry matches when its holder's value is the same
        // Attribute object.
        List<AttributeModifier> removed = event.getModifiers().stream()
            .filter(entry -> entry.attribute().value() == attribute)
            .map(ItemAttributeModifiers.Entry::modifier)
            .toList();
        // Removal goes by holder, so the plain attribute is wrapped through the built-in attribute
        // registry first.
        event.removeAllModifiersFor(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
        return removed;
    }

    public static ClientboundAddEntityPacket spawnPacket(Entity entity) {
        // The packet takes the entity's current id, UUID, position, rotations, type, velocity and
        // head yaw; the extra data field is always 0.
        return new ClientboundAddEntityPacket(entity.getId(), entity.getUUID(), entity.getX(), entity.getY(), entity.getZ(),
            entity.getXRot(), entity.getYRot(), entity.getType(), 0, entity.getDeltaMovement(), entity.getYHeadRot());
    }

    public static StructureStart structureAt(StructureManager manager, BlockPos pos, ResourceKey<Structure> key) {
        // The structure is resolved from the registry once, and each candidate is then compared by
        // reference against that entry.
        Structure structure = Context.access().registryOrThrow(Registries.STRUCTURE).get(key);
        return manager.getStructureWithPieceAt(pos, value -> value == structure);
    }

    /**
     * Returns true when the new damage value reaches or passes max damage, e.g. max 250 with value
     * 249 and 1 point gives 250, so true; items that cannot take damage return false and stay
     * unchanged.
     */
    public static boolean hurt(ItemStack stack, int damage, RandomSource random, ServerPlayer player) {
        if (!stack.isDamageableItem()) return false;
        if (damage > 0) {
            // The Unbreaking level comes from the stack's enchantment component; when that
            // component is missing, the empty default leaves it at 0.
            int unbreaking = 0;
            for (var entry : stack.getOrDefault(net.minecraft.core.component.DataComponents.ENCHANTMENTS,
                    net.minecraft.world.item.enchantment.ItemEnchantments.EMPTY).entrySet()) {
                if (entry.getKey().is(net.minecraft.world.item.enchantment.Enchantments.UNBREAKING)) unbreaking = entry.getIntValue();
            }
            int ignored = 0;
            // Each point is absorbed when nextInt(unbreaking + 1) > 0, a chance of
            // unbreaking/(unbreaking+1), e.g. 3/4 at level 3; armor must first draw nextFloat() >=
            // 0.6, giving 0.4 × 3/4 = 0.3 at level 3, and a low float skips the nextInt draw.
            for (int i = 0; unbreaking > 0 && i < damage; i++) {
                if ((!(stack.getItem() instanceof net.minecraft.world.item.ArmorItem) || !(random.nextFloat() < 0.6F))
                        && random.nextInt(unbreaking + 1) > 0) ignored++;
            }
            damage -= ignored;
            // If every point is absorbed, the method returns before the damage value changes or
            // the trigger fires; zero or negative input skips the Unbreaking block and is applied
            // as is.
            if (damage <= 0) return false;
        }
        int value = stack.getDamageValue() + damage;
        // The durability trigger receives the new value before it is written to the stack, and it
        // fires only with a player and a non-zero change.
        if (player != null && damage != 0) {
            CriteriaTriggers.ITEM_DURABILITY_CHANGED.trigger(player, stack, value);
        }
        stack.setDamageValue(value);
        return value >= stack.getMaxDamage();
    }

    /** A player trigger that still carries the id archived code registered it under. */
    public static class LegacyPlayerTrigger extends PlayerTrigger {
        private final ResourceLocation id;

        public LegacyPlayerTrigger(ResourceLocation id) {
            this.id = id;
        }

        public ResourceLocation getId() {
            return id;
        }
    }

    /**
     * Every call builds a new, unregistered trigger, so two calls with the same id give two
     * distinct instances.
     */
    public static net.minecraft.advancements.critereon.PlayerTrigger playerTrigger(ResourceLocation id) {
        return new LegacyPlayerTrigger(id);
    }

    public static void effectResult(MobEffectEvent.Applicable event, dev.selvolia.compat.EventResult result) {
        // The switch expression maps one to one and has no default branch, so a new EventResult
        // constant stops it compiling until a case is added.
        event.setResult(switch (result) {
            case ALLOW -> MobEffectEvent.Applicable.Result.APPLY;
            case DENY -> MobEffectEvent.Applicable.Result.DO_NOT_APPLY;
            case DEFAULT -> MobEffectEvent.Applicable.Result.DEFAULT;
        });
    }

    /**
     * The id is resolved in the default namespace, so "sharpness" becomes minecraft:sharpness; an
     * unknown id throws from getOrThrow rather than yielding 0.
     */
    public static int enchantmentLevel(net.minecraft.world.entity.LivingEntity entity, String id) {
        var enchantment = entity.registryAccess()
            .lookupOrThrow(Registries.ENCHANTMENT)
            .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id)));
        return EnchantmentHelper.getEnchantmentLevel(enchantment, entity);
    }

    public static boolean hasEnchantment(net.minecraft.world.entity.LivingEntity entity, String id) {
        return enchantmentLevel(entity, id) > 0;
    }

    /**
     * Items with no Equipable form fall back to the main hand.
     */
    public static EquipmentSlot equipmentSlot(ItemStack stack) {
        net.minecraft.world.item.Equipable equipable = net.minecraft.world.item.Equipable.get(stack);
        return equipable == null ? EquipmentSlot.MAINHAND : equipable.getEquipmentSlot();
    }

    /**
     * The supplier is read on every call, and its effect is wrapped as a holder of the built-in
     * effect registry.
     */
    public static Holder<MobEffect> effectHolder(java.util.function.Supplier<MobEffect> effect) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect.get());
    }

    /**
     * Only a living attacker's main-hand item is checked; any other source, including one with no
     * entity, gives 0.
     */
    public static int lootingLevel(DamageSource source) {
        if (source.getEntity() instanceof net.minecraft.world.entity.LivingEntity attacker) {
            var looting = attacker.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.LOOTING);
            return EnchantmentHelper.getItemEnchantmentLevel(looting, attacker.getMainHandItem());
        }
        return 0;
    }

    /**
     * Returns null for items with no food component, and isEdible depends on that.
     */
    public static FoodProperties food(net.minecraft.world.item.Item item) {
        return item.components().get(DataComponents.FOOD);
    }

    public static boolean isEdible(net.minecraft.world.item.Item item) {
        return food(item) != null;
    }

    /**
     * Non-living entities give an empty list, so callers can iterate without checking the entity
     * type.
     */
    public static Iterable<ItemStack> armorSlots(Entity entity) {
        return entity instanceof LivingEntity living ? living.getArmorSlots() : List.of();
    }

    /**
     * Compares references, e.g. an arrow as direct entity and its shooter as cause counts as
     * indirect; when both are null the result is false.
     */
    public static boolean isIndirect(DamageSource source) {
        return source.getDirectEntity() != source.getEntity();
    }

    @SuppressWarnings("unchecked")
    public static DeferredHolder<Attribute, Attribute> attributeHolder(Holder<Attribute> value) {
        return DeferredHolder.create((ResourceKey<Attribute>) value.unwrapKey().orElseThrow());
    }

    /**
     * Keeps the legacy {@link Advancement} identity and its resource id together so archived code can
     * award and inspect progress without re-entering the server advancement registry. The map is weak,
     * so ids drop once the advancement becomes unreachable.
     */
    private static final Map<Advancement, ResourceLocation> ADVANCEMENTS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Returns null for an unknown id; each successful lookup records or refreshes the id stored
     * for this advancement value.
     */
    public static Advancement advancement(net.minecraft.server.ServerAdvancementManager manager, ResourceLocation id) {
        var holder = manager.get(id);
        if (holder == null) return null;
        ADVANCEMENTS.put(holder.value(), holder.id());
        return holder.value();
    }

    /**
     * Rebuilds a holder from the recorded id; throws for a value that never came from
     * advancement(), or whose entry the weak map has already dropped.
     */
    private static net.minecraft.advancements.AdvancementHolder holder(Advancement value) {
        ResourceLocation id = ADVANCEMENTS.get(value);
        if (id == null) throw new IllegalArgumentException("Advancement was not obtained from the server advancement manager");
        return new net.minecraft.advancements.AdvancementHolder(id, value);
    }

    /**
     * Throws IllegalArgumentException through holder() before the award is attempted when the
     * advancement is unknown to the map.
     */
    public static boolean award(net.minecraft.server.PlayerAdvancements player, Advancement value, String criterion) {
        return player.award(holder(value), criterion);
    }

    public static net.minecraft.advancements.AdvancementProgress progress(net.minecraft.server.PlayerAdvancements player, Advancement value) {
        return player.getOrStartProgress(holder(value));
    }

    /**
     * Load-only access: the factory's constructor supplier throws IllegalStateException, so any
     * attempt to create fresh data fails instead of yielding empty data, and the registries
     * argument of the loader is ignored.
     */
    public static net.minecraft.world.level.saveddata.SavedData savedData(
            net.minecraft.world.level.storage.DimensionDataStorage storage,
            Function<CompoundTag, net.minecraft.world.level.saveddata.SavedData> reader,
            String id) {
        return storage.get(new net.minecraft.world.level.saveddata.SavedData.Factory<>(
            () -> {
                throw new IllegalStateException("get must not create saved data");
            },
            (tag, registries) -> reader.apply(tag),
            null), id);
    }
}
