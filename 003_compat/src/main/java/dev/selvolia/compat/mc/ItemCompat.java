package dev.selvolia.compat.mc;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * {@code ItemCompat} — item-side helpers: tool tiers, potion contents,
 * enchantments (both the {@link Enchantment} handle and the vanilla registry
 * entry), damage bonuses, crossbow projectiles and tooltip contexts, expressed
 * over the data-component API.
 */
public final class ItemCompat {

  /** The empty potion a stack without {@link PotionContents} resolves to. */
  public static final Potion EMPTY_POTION = new Potion();

  /**
   * The context key under which the current {@code ItemStack} is stored; read by
   * {@link #currentStack()}, which falls back to {@link ItemStack#EMPTY}.
   */
  public static final String STACK = "selvolia:item.stack";

  private ItemCompat() {}

  /**
   * The incorrect-for-drops block tag a vanilla-tier harvest level maps to.
   * Levels are clamped to the range 0 (wood) to 4 (netherite).
   */
  public static TagKey<Block> incorrectBlocksForLevel(int level) {
    // Out-of-range levels are clamped rather than rejected, so -3 maps to the wooden tag and 7 to
    // the netherite tag; the default branch therefore covers 4 and everything above.
    return switch (Math.max(0, Math.min(level, 4))) {
      case 0 -> BlockTags.INCORRECT_FOR_WOODEN_TOOL;
      case 1 -> BlockTags.INCORRECT_FOR_STONE_TOOL;
      case 2 -> BlockTags.INCORRECT_FOR_IRON_TOOL;
      case 3 -> BlockTags.INCORRECT_FOR_DIAMOND_TOOL;
      default -> BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
    };
  }

  /**
   * The tier's harvest level — a vanilla {@link Tiers} maps directly, another
   * tier is read through a public {@code int getLevel()} found by reflection,
   * else classified from its incorrect-blocks tag.
   */
  public static int tierLevel(Tier tier) {
    if (tier instanceof Tiers t) {
      return switch (t) {
        // Gold shares level 0 with wood, so a gold tool and a wooden tool yield the same
        // incorrect-blocks tag through incorrectBlocksForLevel.
        case WOOD, GOLD -> 0;
        case STONE -> 1;
        case IRON -> 2;
        case DIAMOND -> 3;
        case NETHERITE -> 4;
      };
    }
    // A non-vanilla tier may expose its own public getLevel; only an int return is trusted, and
    // any lookup or invocation failure falls through to the tag classification below.
    try {
      Method level = tier.getClass().getMethod("getLevel");
      if (level.getReturnType() == int.class) return (int) level.invoke(tier);
    } catch (ReflectiveOperationException ignored) {
    }
    // The tags are compared by reference, so a tier whose incorrect-blocks tag is any other key,
    // including an equal but separately created one, is treated as level 0.
    TagKey<Block> incorrect = tier.getIncorrectBlocksForDrops();
    if (incorrect == BlockTags.INCORRECT_FOR_NETHERITE_TOOL) return 4;
    if (incorrect == BlockTags.INCORRECT_FOR_DIAMOND_TOOL) return 3;
    if (incorrect == BlockTags.INCORRECT_FOR_IRON_TOOL) return 2;
    if (incorrect == BlockTags.INCORRECT_FOR_STONE_TOOL) return 1;
    return 0;
  }

  private static PotionContents contents(ItemStack s) {
    // A stack without the component reads as PotionContents.EMPTY, so every potion helper below
    // handles a plain stack without a null check.
    return s.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
  }

  /** The stack's potion type (its {@link PotionContents} base potion), else the empty potion. */
  public static Potion getPotion(ItemStack stack) {
    return contents(stack).potion().map(Holder::value).orElse(EMPTY_POTION);
  }

  /** Sets the stack's potion type, preserving its custom colour + effects. */
  public static ItemStack setPotion(ItemStack stack, Potion potion) {
    // Null and EMPTY_POTION both clear the base potion instead of registering a holder, because
    // EMPTY_POTION is a local instance that the potion registry does not contain.
    Optional<Holder<Potion>> p = (potion == null || potion == EMPTY_POTION) ? Optional.empty()
        : Optional.of(BuiltInRegistries.POTION.wrapAsHolder(potion));
    PotionContents old = contents(stack);
    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(p, old.customColor(), old.customEffects()));
    return stack;
  }

  /** Sets the stack's custom effects, preserving its potion type + colour. */
  public static ItemStack setCustomEffects(ItemStack stack, Collection<MobEffectInstance> effects) {
    PotionContents old = contents(stack);
    // The effects are copied, so later changes to the caller's collection do not reach the stored
    // component; a null element in the collection makes List.copyOf throw.
    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(old.potion(), old.customColor(), List.copyOf(effects)));
    return stack;
  }

  /** All effects on the stack — its potion's plus any custom ones. */
  public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
    List<MobEffectInstance> out = new ArrayList<>();
    // The result is a fresh mutable list, so callers can modify it without touching the stack's
    // component.
    contents(stack).getAllEffects().forEach(out::add);
    return out;
  }

  /** Only the stack's custom effects (not its potion's). */
  public static List<MobEffectInstance> getCustomEffects(ItemStack stack) {
    return new ArrayList<>(contents(stack).customEffects());
  }

  /** The stack's effect colour ({@link PotionContents#getColor()}). */
  public static int getColor(ItemStack stack) {
    return contents(stack).getColor();
  }

  /** Adds a suspicious-stew effect grant with a use-duration to the stack. */
  public static void saveMobEffect(ItemStack stack, MobEffect effect, int duration) {
    // The update starts from SuspiciousStewEffects.EMPTY when the stack has no stew effects yet,
    // so the first call creates the component.
    stack.update(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY,
        effects -> effects.withEffectAdded(new SuspiciousStewEffects.Entry(
            BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration)));
  }

  /** Enchantment field names mapped to their registry paths (e.g. {@code ALL_DAMAGE_PROTECTION} to {@code protection}). */
  private static final Map<String, String> RENAMED_ENCHANTMENTS = Map.ofEntries(
      Map.entry("ALL_DAMAGE_PROTECTION", "protection"),
      Map.entry("BLOCK_EFFICIENCY", "efficiency"),
      Map.entry("BLOCK_FORTUNE", "fortune"),
      Map.entry("FALL_PROTECTION", "feather_falling"),
      Map.entry("FISHING_LUCK", "luck_of_the_sea"),
      Map.entry("FISHING_SPEED", "lure"),
      Map.entry("FLAMING_ARROWS", "flame"),
      Map.entry("INFINITY_ARROWS", "infinity"),
      Map.entry("MOB_LOOTING", "looting"),
      Map.entry("POWER_ARROWS", "power"),
      Map.entry("PUNCH_ARROWS", "punch"),
      Map.entry("SWEEPING_EDGE", "sweeping_edge"));

  /**
   * A built-in enchantment from its constant name (lower-cased for the
   * registry, with the known renames applied).
   */
  public static Enchantment vanillaEnchantment(String fieldName) {
    // Names without a rename are lower-cased as they are, so PROTECTION becomes protection, while
    // ALL_DAMAGE_PROTECTION needs the table because its registry path differs.
    String id = RENAMED_ENCHANTMENTS.getOrDefault(fieldName, fieldName.toLowerCase(Locale.ROOT));
    return Enchantment.vanilla(ResourceLocation.withDefaultNamespace(id));
  }

  /** The registry holder behind an {@link Enchantment} handle, or {@code null} when unresolvable. */
  public static Holder<net.minecraft.world.item.enchantment.Enchantment> holder(Enchantment enchantment) {
    // A handle without a vanilla id cannot be looked up in the registry, so it resolves to null
    // like an absent enchantment.
    if (enchantment == null || enchantment.vanillaId() == null) return null;
    Registry<net.minecraft.world.item.enchantment.Enchantment> registry = enchantments();
    // The registry comes from the current registry access and may be missing, for example before a
    // world is loaded; callers then receive null instead of an exception.
    if (registry == null) return null;
    return registry.getHolder(ResourceKey.create(Registries.ENCHANTMENT, enchantment.vanillaId())).orElse(null);
  }

  /** The level of {@code enchantment} on {@code stack}, or 0 when absent or unresolvable. */
  public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
    Holder<net.minecraft.world.item.enchantment.Enchantment> holder = holder(enchantment);
    // A null holder or null stack gives 0, so the Enchantment-handle overloads never throw on an
    // enchantment that is not registered.
    return holder == null || stack == null ? 0 : EnchantmentHelper.getItemEnchantmentLevel(holder, stack);
  }

  /** The level of {@code enchantment} on {@code stack} ({@link #getItemEnchantmentLevel}, null-safe). */
  public static int getEnchantmentLevel(ItemStack stack, Enchantment enchantment) {
    return stack == null || stack.isEmpty() ? 0 : getItemEnchantmentLevel(enchantment, stack);
  }

  /** The level of {@code enchantment} on {@code entity}'s equipped items, or 0 when unresolvable. */
  public static int getEnchantmentLevel(Enchantment enchantment, LivingEntity entity) {
    Holder<net.minecraft.world.item.enchantment.Enchantment> holder = holder(enchantment);
    return holder == null ? 0 : EnchantmentHelper.getEnchantmentLevel(holder, entity);
  }

  /** Enchants {@code stack} with {@code enchantment} at {@code level} (a no-op when unregistered). */
  public static void enchant(ItemStack stack, Enchantment enchantment, int level) {
    Holder<net.minecraft.world.item.enchantment.Enchantment> holder = holder(enchantment);
    // An enchantment that is not registered is skipped silently, unlike the registry-entry
    // overload further down, which throws.
    if (holder != null) stack.enchant(holder, level);
  }

  private static Registry<net.minecraft.world.item.enchantment.Enchantment> enchantments() {
    return Context.access().registry(Registries.ENCHANTMENT).orElse(null);
  }

  /**
   * The vanilla {@link net.minecraft.world.item.enchantment.Enchantment} registry
   * entry from its field name (lower-cased), or {@code null} when the
   * enchantment registry isn't available.
   */
  public static net.minecraft.world.item.enchantment.Enchantment enchantment(String fieldName) {
    Registry<net.minecraft.world.item.enchantment.Enchantment> registry = enchantments();
    if (registry == null) return null;
    // The id comes from vanillaEnchantment, so the rename table applies here too: a constant name
    // such as ALL_DAMAGE_PROTECTION looks up protection rather than a missing path.
    return registry.get(vanillaEnchantment(fieldName).vanillaId());
  }

  /** The enchantment's registry {@link Holder}; throws when the registry or enchantment is missing. */
  public static Holder<net.minecraft.world.item.enchantment.Enchantment> holder(
      net.minecraft.world.item.enchantment.Enchantment enchantment) {
    Registry<net.minecraft.world.item.enchantment.Enchantment> registry = enchantments();
    // A null enchantment is reported with the same registry-unavailable message, so that message
    // does not always mean the registry is missing.
    if (registry == null || enchantment == null) {
      throw new IllegalStateException("enchantment registry is not available");
    }
    return registry.wrapAsHolder(enchantment);
  }

  /** The level of {@code enchantment} on {@code stack}, or 0 when absent/null. */
  public static int getItemEnchantmentLevel(
      net.minecraft.world.item.enchantment.Enchantment enchantment, ItemStack stack) {
    if (enchantment == null) return 0;
    // Only a null enchantment is handled here; a missing registry still throws from holder.
    return EnchantmentHelper.getItemEnchantmentLevel(holder(enchantment), stack);
  }

  /** The level of {@code enchantment} on {@code stack} ({@link #getItemEnchantmentLevel}, null-safe). */
  public static int getEnchantmentLevel(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment) {
    // Checking the stack first means an empty stack returns 0 even when the registry is
    // unavailable, with no call into holder.
    return enchantment == null || stack == null || stack.isEmpty() ? 0 : getItemEnchantmentLevel(enchantment, stack);
  }

  /** The level of {@code enchantment} on {@code entity}'s equipped items. */
  public static int getEnchantmentLevel(
      net.minecraft.world.item.enchantment.Enchantment enchantment, LivingEntity entity) {
    if (enchantment == null) return 0;
    return EnchantmentHelper.getEnchantmentLevel(holder(enchantment), entity);
  }

  /**
   * All enchantments on {@code stack} — the stored book enchantments for a
   * (enchanted) book, else the ordinary item enchantments.
   */
  public static Map<net.minecraft.world.item.enchantment.Enchantment, Integer> getEnchantments(ItemStack stack) {
    // A stack that has STORED_ENCHANTMENTS, such as an enchanted book, is read only from that
    // component, and its ordinary ENCHANTMENTS are ignored.
    ItemEnchantments all = stack.getOrDefault(
        stack.has(DataComponents.STORED_ENCHANTMENTS) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS,
        ItemEnchantments.EMPTY);
    // A LinkedHashMap keeps the component's iteration order for callers that display or reapply
    // the entries.
    Map<net.minecraft.world.item.enchantment.Enchantment, Integer> out = new LinkedHashMap<>();
    for (Object2IntMap.Entry<Holder<net.minecraft.world.item.enchantment.Enchantment>> e : all.entrySet()) {
      out.put(e.getKey().value(), e.getIntValue());
    }
    return out;
  }

  /** Replaces {@code stack}'s item enchantments with the given, levels &le; 0 dropped. */
  public static void setEnchantments(
      Map<net.minecraft.world.item.enchantment.Enchantment, Integer> enchantments, ItemStack stack) {
    // Starting from EMPTY makes this a replacement; any enchantment missing from the map is
    // removed from the stack.
    ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
    enchantments.forEach((enchantment, level) -> {
      // Null keys and levels of zero or below are skipped; a null level value would throw on the
      // unboxing comparison.
      if (enchantment != null && level > 0) mutable.set(holder(enchantment), level);
    });
    // EnchantmentHelper.setEnchantments writes to the component for the stack's kind, so it can
    // target stored enchantments on books where getEnchantments also reads them.
    EnchantmentHelper.setEnchantments(stack, mutable.toImmutable());
  }

  /** Applies {@code enchantment} at {@code level} to {@code stack}. */
  public static void enchant(
      ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment, int level) {
    stack.enchant(holder(enchantment), level);
  }

  /**
   * Enchants {@code stack} randomly, drawing from the enchanting-table-eligible
   * enchantments, or from all of them with treasure allowed.
   */
  public static ItemStack enchantItem(
      RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
    Registry<net.minecraft.world.item.enchantment.Enchantment> registry = enchantments();
    if (registry == null) return stack;
    // With treasure allowed, the pool is every registered enchantment; otherwise it is only the
    // IN_ENCHANTING_TABLE tag, and an absent tag yields an empty pool.
    Stream<Holder<net.minecraft.world.item.enchantment.Enchantment>> pool = allowTreasure
        ? registry.holders().map(h -> (Holder<net.minecraft.world.item.enchantment.Enchantment>) h)
        : registry.getTag(EnchantmentTags.IN_ENCHANTING_TABLE)
            .stream().flatMap(set -> set.stream());
    return EnchantmentHelper.enchantItem(random, stack, level, pool);
  }

  /** Whether {@code stack} carries the binding curse (unremovable from its slot). */
  public static boolean hasBindingCurse(ItemStack stack) {
    // The check looks for the effect component rather than a specific enchantment, so any
    // enchantment carrying PREVENT_ARMOR_CHANGE counts as a binding curse.
    return EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
  }

  /** Whether {@code stack} carries the vanishing curse (destroyed on death). */
  public static boolean hasVanishingCurse(ItemStack stack) {
    return EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP);
  }

  /**
   * The flat bonus damage {@code stack}'s sharpness/smite/bane/impaling add
   * against {@code type}.
   */
  public static float getDamageBonus(ItemStack stack, MobType type) {
    // Only ENCHANTMENTS is read, so stored enchantments on a book add no bonus.
    ItemEnchantments all = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    float bonus = 0.0F;
    for (Object2IntMap.Entry<Holder<net.minecraft.world.item.enchantment.Enchantment>> e : all.entrySet()) {
      int level = e.getIntValue();
      // Sharpness applies to every type: level 3 gives 0.5*3 + 0.5 = 2.0. Smite, bane and impaling
      // at level 3 each give 2.5*3 = 7.5, but only against their matching type.
      if (e.getKey().is(Enchantments.SHARPNESS)) bonus += 0.5F * level + 0.5F;
      else if (e.getKey().is(Enchantments.SMITE) && type == MobType.UNDEAD) bonus += 2.5F * level;
      else if (e.getKey().is(Enchantments.BANE_OF_ARTHROPODS) && type == MobType.ARTHROPOD) bonus += 2.5F * level;
      else if (e.getKey().is(Enchantments.IMPALING) && type == MobType.WATER) bonus += 2.5F * level;
    }
    return bonus;
  }

  /** Knockback {@code knockback} scaled by {@code entity}'s explosion-knockback resistance. */
  public static double getExplosionKnockbackAfterDampener(LivingEntity entity, double knockback) {
    // A resistance of 1.0 cancels the knockback entirely; a value above 1.0 would reverse its
    // direction, since the result is not clamped.
    return knockback * (1.0 - entity.getAttributeValue(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE));
  }

  /**
   * Whether {@code crossbow} is loaded with {@code projectile} — the
   * charged-projectiles component.
   */
  public static boolean containsChargedProjectile(ItemStack crossbow, Item projectile) {
    return crossbow.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY).contains(projectile);
  }

  /** The client level; the tooltip context itself is not consulted. */
  public static Level tooltipLevel(Item.TooltipContext context) {
    // The context argument is ignored, so a server-side caller still receives the client level
    // from Context.
    return Context.clientLevel();
  }

  /** A tooltip context for the getter when it is a level, else a registries one. */
  public static Item.TooltipContext tooltipContext(BlockGetter getter) {
    // A getter that is not a Level, such as a chunk region, falls back to a registries-only
    // context, which has no level to supply.
    return getter instanceof Level level ? Item.TooltipContext.of(level) : Item.TooltipContext.of(Context.registries());
  }

  /** A tooltip context for the level (or a registries one when {@code null}). */
  public static Item.TooltipContext tooltipContext(Level level) {
    return level != null ? Item.TooltipContext.of(level) : Item.TooltipContext.of(Context.registries());
  }

  /** The {@link #STACK} context value, or {@link ItemStack#EMPTY}. */
  public static ItemStack currentStack() {
    Object stack = Context.get(STACK);
    // A missing key or a value of another type both return ItemStack.EMPTY, so callers never see
    // null.
    return stack instanceof ItemStack s ? s : ItemStack.EMPTY;
  }

  /** Whether {@code item} is fire-resistant — it carries the {@code FIRE_RESISTANT} component. */
  public static boolean isFireResistant(Item item) {
    // Only the item's default components are checked, so a component added on a single stack is
    // not considered.
    return item != null && item.components().has(DataComponents.FIRE_RESISTANT);
  }
}
