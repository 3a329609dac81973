/*
 * Reads and rewrites a stack's potion-contents component through static helpers. Each setter
 * rebuilds the whole component from the current one and replaces only its own part, so setting a
 * potion keeps the custom color and effects, and setting effects keeps the potion and color.
 */
package dev.selvolia.compat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Stand-in for the old {@code PotionUtils}. Reads and writes the stack's
 * {@link DataComponents#POTION_CONTENTS} component, so stamping a potion, color and custom effects
 * onto a potion item works unchanged.
 */
public final class PotionUtils {

    private PotionUtils() {
    }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        // A null potion clears the base potion to empty instead of leaving the old one in place.
        Optional<Holder<Potion>> holder = potion != null ? Optional.of(BuiltInRegistries.POTION.wrapAsHolder(potion))
                : Optional.empty();
        // A stack without the component starts from empty contents, so the setter also adds the
        // component.
        PotionContents current = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(holder, current.customColor(), current.customEffects()));
        return stack;
    }

    public static Potion getPotion(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return (contents == null || contents.potion().isEmpty()) ? null : contents.potion().get().value();
    }

    public static ItemStack setCustomEffects(ItemStack stack, Collection<MobEffectInstance> effects) {
        PotionContents current = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // Copies the caller's collection, so later changes to that collection do not reach the
        // stack.
        List<MobEffectInstance> list = new ArrayList<>(effects);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(current.potion(), current.customColor(), list));
        return stack;
    }

    public static List<MobEffectInstance> getCustomEffects(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null ? contents.customEffects() : List.of();
    }

    /**
     * Unlike getCustomEffects, this collects every effect that getAllEffects yields, which
     * includes the base potion's effects as well as the custom ones, into a fresh mutable list.
     */
    public static List<MobEffectInstance> getMobEffects(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return List.of();
        List<MobEffectInstance> list = new ArrayList<>();
        contents.getAllEffects().forEach(list::add);
        return list;
    }

    /**
     * A stack without the component gets the color of empty contents, the same fallback the potion
     * overload uses for null.
     */
    public static int getColor(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return contents != null ? contents.getColor() : PotionContents.EMPTY.getColor();
    }

    public static int getColor(Potion potion) {
        return potion == null ? PotionContents.EMPTY.getColor()
                : PotionContents.getColor(BuiltInRegistries.POTION.wrapAsHolder(potion));
    }

    public static int getColor(Collection<MobEffectInstance> effects) {
        return PotionContents.getColor(effects);
    }
}
