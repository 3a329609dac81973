// Stand-in for Minecraft's EnchantmentHelper, written from this project's calls (not the maker's code).
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    // Books keep their enchantments in STORED_ENCHANTMENTS; everything else in ENCHANTMENTS.
    static DataComponentType<ItemEnchantments> componentType(ItemStack stack) {
        return stack.has(DataComponents.STORED_ENCHANTMENTS) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    // The highest level over everything the entity wears or holds.
    public static int getEnchantmentLevel(Holder<Enchantment> enchantment, LivingEntity entity) {
        int best = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) best = Math.max(best, getItemEnchantmentLevel(enchantment, entity.getItemBySlot(slot)));
        return best;
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(componentType(stack), enchantments);
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        DataComponentType<ItemEnchantments> type = componentType(stack);
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getOrDefault(type, ItemEnchantments.EMPTY));
        updater.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(type, result);
        return result;
    }

    // True when any enchantment on the stack carries the given effect.
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        for (Holder<Enchantment> h : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).keySet()) {
            if (h.value() != null && h.value().effects().has(effect)) return true;
        }
        return false;
    }

    // Picks one enchantment from the pool at random; its level grows with the given power (30 = max level).
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, Stream<Holder<Enchantment>> pool) {
        List<Holder<Enchantment>> options = pool.toList();
        if (options.isEmpty() || stack.isEmpty()) return stack;
        Holder<Enchantment> pick = options.get(random.nextInt(options.size()));
        int max = pick.value().getMaxLevel();
        stack.enchant(pick, Math.max(1, Math.min(max, 1 + level * max / 30)));
        return stack;
    }
}
