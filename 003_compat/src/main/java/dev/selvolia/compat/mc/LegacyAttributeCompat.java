package dev.selvolia.compat.mc;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * Legacy item-attribute read/write bridges.
 *
 * <p>The archived code still constructs and reads item attributes through legacy-shaped
 * per-slot {@link Multimap Multimaps} keyed by holder-less {@link Attribute}s. The port substrate
 * stores item attributes as one {@link ItemAttributeModifiers} component whose entries are
 * holder-bearing and carry per-{@link EquipmentSlotGroup equipment-slot groups}. These helpers bridge
 * that representation in both directions without touching archived source.</p>
 *
 * <ul>
 *   <li><b>Read</b>: {@link #filter} projects one equipment slot out of a component (or the default/
 *       dynamic modifiers).</li>
 *   <li><b>Write</b>: {@link #collectDefaults}/{@link #collectDynamic} invoke the legacy
 *       {@code getDefaultAttributeModifiers(EquipmentSlot)} / {@code getAttributeModifiers(EquipmentSlot,
 *       ItemStack)} overrides for each legacy slot and collect their entries into one component. The
 *       {@code super*} variants call {@code getDefaultAttributeModifiers} on a non-virtual {@code super}
 *       receiver.</li>
 * </ul>
 */
public final class LegacyAttributeCompat {
    /**
     * These constant ids are public so callers can refer to the base attack modifiers by id.
     */
    public static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("cb3f55d3-645c-4f38-a497-9c13a33db5cf");
    public static final UUID BASE_ATTACK_SPEED_UUID = UUID.fromString("fa233e1c-4180-4865-b01b-bcce9785aca3");
    /** Slots the legacy per-slot overrides are queried for; each maps to its own slot group. */
    private static final List<EquipmentSlot> LEGACY_SLOTS = List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
        EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);

    private LegacyAttributeCompat() {}

    /**
     * An empty component or slot gives an empty multimap; duplicate attributes keep all their
     * modifiers.
     */
    public static Multimap<Attribute, AttributeModifier> filter(ItemAttributeModifiers values, EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> result = ArrayListMultimap.create();
        // Holders are unwrapped so the legacy map is keyed by plain Attribute values.
        values.forEach(slot, (attribute, modifier) -> result.put(attribute.value(), modifier));
        return result;
    }

    public static Multimap<Attribute, AttributeModifier> defaults(Item item, EquipmentSlot slot) {
        return filter(item.getDefaultAttributeModifiers(), slot);
    }

    public static Multimap<Attribute, AttributeModifier> stack(ItemStack stack, EquipmentSlot slot) {
        return filter(stack.getAttributeModifiers(), slot);
    }

    public static Multimap<Attribute, AttributeModifier> dynamic(Item item, EquipmentSlot slot, ItemStack stack) {
        return filter(item.getDefaultAttributeModifiers(stack), slot);
    }

    /** Reads the superclass's own (non-virtually dispatched) default modifiers for one slot. */
    public static Multimap<Attribute, AttributeModifier> superDefaults(
        MethodHandles.Lookup lookup,
        Item item,
        EquipmentSlot slot
    ) {
        // The lookup must belong to the subclass calling super; its superclass supplies the
        // method.
        return filter(callSuper(lookup, item, null, false), slot);
    }

    public static Multimap<Attribute, AttributeModifier> superDynamic(
        MethodHandles.Lookup lookup,
        Item item,
        EquipmentSlot slot,
        ItemStack stack
    ) {
        return filter(callSuper(lookup, item, stack, true), slot);
    }

    /**
     * The dynamic flag selects the stack-taking overload, and the stack argument is passed only in
     * that case.
     */
    private static ItemAttributeModifiers callSuper(
        MethodHandles.Lookup lookup,
        Item item,
        ItemStack stack,
        boolean dynamic
    ) {
        try {
            MethodType type = dynamic
                ? MethodType.methodType(ItemAttributeModifiers.class, ItemStack.class)
                : MethodType.methodType(ItemAttributeModifiers.class);
            // findSpecial gives super-call semantics, so the lookup class's own override is
            // skipped and recursion is avoided.
            MethodHandle method = lookup.findSpecial(lookup.lookupClass().getSuperclass(),
                "getDefaultAttributeModifiers", type, lookup.lookupClass());
            return dynamic ? (ItemAttributeModifiers) method.invoke(item, stack)
                : (ItemAttributeModifiers) method.invoke(item);
        } catch (Throwable error) {
            // Checked failures are wrapped, while runtime exceptions and errors pass through as
            // they are.
            throw failure(error);
        }
    }

    /**
     * Invokes the legacy {@code getDefaultAttributeModifiers(EquipmentSlot)} override for each legacy
     * slot and collects the returned modifiers into one component.
     */
    public static ItemAttributeModifiers collectDefaults(MethodHandles.Lookup lookup, Item item) {
        return collect(lookup, item, null, false);
    }

    public static ItemAttributeModifiers collectDynamic(MethodHandles.Lookup lookup, Item item, ItemStack stack) {
        return collect(lookup, item, stack, true);
    }

    @SuppressWarnings("unchecked")
    private static ItemAttributeModifiers collect(
        MethodHandles.Lookup lookup,
        Item item,
        ItemStack stack,
        boolean dynamic
    ) {
        try {
            MethodType type = dynamic
                ? MethodType.methodType(Multimap.class, EquipmentSlot.class, ItemStack.class)
                : MethodType.methodType(Multimap.class, EquipmentSlot.class);
            // findVirtual dispatches to the most derived override of the legacy method on the
            // given item.
            MethodHandle method = lookup.findVirtual(lookup.lookupClass(),
                dynamic ? "getAttributeModifiers" : "getDefaultAttributeModifiers", type);
            ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
            // Each slot maps to its own group, so a modifier returned for several slots is added
            // once per slot.
            for (EquipmentSlot slot : LEGACY_SLOTS) {
                Multimap<Attribute, AttributeModifier> values = dynamic
                    ? (Multimap<Attribute, AttributeModifier>) method.invoke(item, slot, stack)
                    : (Multimap<Attribute, AttributeModifier>) method.invoke(item, slot);
                // Attributes must be registered, since they are wrapped as built-in registry
                // holders.
                values.forEach((attribute, modifier) -> builder.add(
                    BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute), modifier,
                    EquipmentSlotGroup.bySlot(slot)));
            }
            return builder.build();
        } catch (Throwable error) {
            throw failure(error);
        }
    }

    private static RuntimeException failure(Throwable error) {
        // Errors are rethrown here rather than returned, so they are never wrapped.
        if (error instanceof Error fatal) throw fatal;
        if (error instanceof RuntimeException runtime) return runtime;
        return new IllegalStateException("Cannot bridge legacy item attributes", error);
    }
}
