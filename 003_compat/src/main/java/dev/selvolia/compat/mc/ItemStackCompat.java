package dev.selvolia.compat.mc;

import com.mojang.serialization.Dynamic;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.SharedConstants;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixers;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * {@code ItemStackCompat} — {@code ItemStack} helpers: the NBT-tag surface
 * over the custom-data component plus {@link LiveTags}, custom names, stack
 * (de)serialization with a legacy-tag upgrade, damage, container and merchant
 * serialization, and stack equality. Registry access comes from {@link Context}.
 */
public final class ItemStackCompat {

  // The data version legacy (Count-keyed) stack tags are upgraded from in `of`.
  static final int SOURCE_DATA_VERSION = 3465;

  private ItemStackCompat() {}

  /**
   * The live NBT view plus the backing {@link CustomData} it was read from — lets
   * a later read detect an out-of-band component write (the backing changed) and
   * re-seed.
   */
  private record Live(CustomData backing, LiveTags.LiveCompound tag) {}

  /** The live NBT view per stack (weak-keyed, so it never retains a stack). */
  private static final Map<ItemStack, Live> LIVE = Collections.synchronizedMap(new WeakHashMap<>());

  // ===== Data / NBT — over the data components + LiveTags =====

  /** Whether the stack carries any custom data. */
  public static boolean hasTag(ItemStack stack) {
    return stack.has(DataComponents.CUSTOM_DATA);
  }

  /** The stack's custom data as a {@link LiveTags.LiveCompound}, or null when absent. */
  public static CompoundTag getTag(ItemStack stack) {
    // The null return happens before any view is created, so reading an absent tag does not add
    // custom data to the stack.
    return hasTag(stack) ? live(stack) : null;
  }

  /** The stack's custom data as a {@link LiveTags.LiveCompound}, creating it when absent. */
  public static CompoundTag getOrCreateTag(ItemStack stack) {
    return live(stack);
  }

  /** The stack's custom data sub-compound {@code key}, created when absent. */
  public static CompoundTag getOrCreateTagElement(ItemStack stack, String key) {
    // CompoundTag.getCompound returns a detached empty compound when the key is absent, so edits
    // to it reach the stack only if the live view inserts it.
    return live(stack).getCompound(key);
  }

  /** Replaces the stack's custom data (null clears it). */
  public static void setTag(ItemStack stack, CompoundTag tag) {
    // The cached view is dropped first, so a stale view cannot later flush over the newly set
    // data.
    LIVE.remove(stack);
    if (tag == null) {
      stack.remove(DataComponents.CUSTOM_DATA);
    } else {
      stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
  }

  /** The custom-data sub-compound {@code key}, or null when absent. */
  public static CompoundTag getTagElement(ItemStack stack, String key) {
    CompoundTag tag = getTag(stack);
    // Type 10 is the compound tag id; a key holding any other tag type reads as absent.
    return tag == null || !tag.contains(key, 10) ? null : tag.getCompound(key);
  }

  /** Sets the custom-data sub-tag {@code key}. */
  public static void addTagElement(ItemStack stack, String key, Tag value) {
    live(stack).put(key, value);
  }

  /** Removes {@code key} from the stack's custom data, dropping it when emptied. */
  public static void removeTagKey(ItemStack stack, String key) {
    if (!hasTag(stack)) return;
    LiveTags.LiveCompound tag = live(stack);
    tag.remove(key);
    // An emptied compound removes the component, so hasTag turns false and the stack compares
    // equal to an untagged one.
    if (tag.isEmpty()) setTag(stack, null);
  }

  /** Whether the stack has a custom display name (the {@code CUSTOM_NAME} component). */
  public static boolean hasCustomHoverName(ItemStack stack) {
    return stack.has(DataComponents.CUSTOM_NAME);
  }

  /** Sets the stack's custom display name (null clears it), fluently. */
  public static ItemStack setHoverName(ItemStack stack, Component name) {
    if (name == null) stack.remove(DataComponents.CUSTOM_NAME);
    else stack.set(DataComponents.CUSTOM_NAME, name);
    return stack;
  }

  /**
   * The stack's live NBT view. Backs the {@code CompoundTag} surface over the
   * component model: reads {@link DataComponents#CUSTOM_DATA} and writes the
   * whole compound back via {@code set(CUSTOM_DATA)} on flush. Cached per stack
   * and reseeded when the backing box changed out of band.
   */
  private static LiveTags.LiveCompound live(ItemStack stack) {
    CustomData current = stack.get(DataComponents.CUSTOM_DATA);
    Live cached = LIVE.get(stack);
    // The cache is keyed on the identity of the CustomData box, so any set from outside this class
    // changes the box and forces a reseed from the new data.
    if (cached != null && cached.backing() == current) return cached.tag();

    // Built with the write-back bound after construction (effectively final via
    // the single-slot holder); the flush records the box it wrote, so the next
    // read keeps this view instead of reseeding and dropping later edits.
    LiveTags.LiveCompound[] holder = new LiveTags.LiveCompound[1];
    // The view seeds from a copy, so edits reach the stack only through the flush callback and
    // never by mutating the shared CustomData.
    WeakReference<ItemStack> ref = new WeakReference<>(stack);
    holder[0] = new LiveTags.LiveCompound(current == null ? null : current.copyTag(), () -> {
      ItemStack target = ref.get();
      if (target == null) return;
      CustomData written = CustomData.of(holder[0]);
      target.set(DataComponents.CUSTOM_DATA, written);
      LIVE.put(target, new Live(written, holder[0]));
    });
    // The pre-flush box is recorded here, so the view stays valid until something else replaces
    // the component.
    LIVE.put(stack, new Live(current, holder[0]));
    return holder[0];
  }

  // ===== Misc — stack (de)serialization and damage =====

  /** A stack from its saved NBT, upgrading a legacy saved stack through the DataFixer first. Null-safe. */
  public static ItemStack of(CompoundTag tag) {
    // Null and empty tags both yield ItemStack.EMPTY, so no parse is attempted on them.
    if (tag == null || tag.isEmpty()) return ItemStack.EMPTY;
    // A "Count" key marks the legacy stack layout; run the item-stack schema
    // over it before parsing.
    CompoundTag modern = tag;
    if (tag.contains("Count")) {
      // Legacy tags are upgraded from the fixed SOURCE_DATA_VERSION to the running version,
      // whatever version actually wrote them.
      int current = SharedConstants.getCurrentVersion().getDataVersion().getVersion();
      Dynamic<Tag> fixed = DataFixers.getDataFixer().update(References.ITEM_STACK,
          new Dynamic<>(NbtOps.INSTANCE, tag), SOURCE_DATA_VERSION, current);
      modern = (CompoundTag) fixed.getValue();
    }
    // parseOptional returns an empty stack instead of throwing when the data cannot be parsed.
    return ItemStack.parseOptional(Context.registries(), modern);
  }

  /** Serializes {@code stack} into {@code into} (an empty stack returns {@code into} unchanged). */
  public static CompoundTag save(ItemStack stack, CompoundTag into) {
    if (stack.isEmpty()) return into;
    // Depends on Context.registries() being available; an empty stack never reaches it, so saving
    // an empty stack works without registries.
    return (CompoundTag) stack.save(Context.registries(), into);
  }

  /**
   * Damages the stack and runs {@code onBroken} when it breaks —
   * {@code hurtAndBreak} needs a server level, so the whole call no-ops on the
   * client.
   */
  public static void hurtAndBreak(ItemStack stack, int amount, LivingEntity entity, Consumer<LivingEntity> onBroken) {
    // On a client level nothing happens, and onBroken never runs even when the amount would break
    // the item.
    if (entity.level() instanceof ServerLevel level) {
      stack.hurtAndBreak(amount, level, entity, item -> {
        // EntityCompat.breaking runs before the caller's callback, so the callback sees its
        // effects.
        EntityCompat.breaking(item);
        onBroken.accept(entity);
      });
    }
  }

  // ===== Container item serialization =====

  /** Serializes {@code stacks} into {@code tag}'s {@code Items} list (empty skipped). */
  public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> stacks) {
    return ContainerHelper.saveAllItems(tag, stacks, Context.registries());
  }

  /**
   * Serializes {@code stacks} into {@code tag}'s {@code Items} list; {@code
   * writeEmpty} is passed through to {@link ContainerHelper}.
   */
  public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> stacks, boolean writeEmpty) {
    return ContainerHelper.saveAllItems(tag, stacks, writeEmpty, Context.registries());
  }

  /** Loads {@code stacks} from {@code tag}'s {@code Items} list. */
  public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> stacks) {
    ContainerHelper.loadAllItems(tag, stacks, Context.registries());
  }

  // ===== Merchant — MerchantOffers serialization =====

  /**
   * Deserialize a {@link MerchantOffers} from the {@code "Recipes"} entry of
   * {@code tag}. Empty offers when the tag carries none or the codec can't
   * parse it.
   */
  public static MerchantOffers merchantOffers(CompoundTag tag) {
    Tag recipes = tag.get("Recipes");
    // A tag without Recipes gives a fresh, mutable, empty offer list instead of null.
    if (recipes == null) return new MerchantOffers();
    return MerchantOffers.CODEC
        .parse(Context.registries().createSerializationContext(NbtOps.INSTANCE), recipes)
        .result().orElseGet(MerchantOffers::new);
  }

  /**
   * Serialize {@code offers} into a compound under the {@code "Recipes"} key;
   * yields {@code {}} if the codec can't encode.
   */
  public static CompoundTag merchantOffersTag(MerchantOffers offers) {
    CompoundTag tag = new CompoundTag();
    MerchantOffers.CODEC
        .encodeStart(Context.registries().createSerializationContext(NbtOps.INSTANCE), offers)
        .result().ifPresent(t -> tag.put("Recipes", t));
    return tag;
  }

  // ===== Stack serialization =====

  /** Saves {@code stack} to a fresh {@link CompoundTag}; empty or null stacks give an empty tag. */
  public static CompoundTag serializeNBT(ItemStack stack) {
    if (stack == null || stack.isEmpty()) return new CompoundTag();
    Tag tag = stack.save(Context.registries());
    // A non-compound result from save becomes an empty tag, so callers always receive a
    // CompoundTag.
    return tag instanceof CompoundTag ct ? ct : new CompoundTag();
  }

  // ===== Stack equality =====

  /** Reference-equality, count, item identity, and (when {@code compareNBT}) component equality ({@link ItemStack#matches}). */
  public static boolean equals(ItemStack stack, ItemStack other, boolean compareNBT) {
    if (stack == other) return true;
    if (stack == null || other == null) return false;
    // The counts must match even when components are not compared, so 1 apple and 2 apples are
    // unequal either way.
    if (stack.getCount() != other.getCount()) return false;
    return compareNBT ? ItemStack.matches(stack, other) : ItemStack.isSameItem(stack, other);
  }
}
