// Stand-in for NeoForge/FML's ItemCapability, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemCapability<T, C> {
    public final String name;
    final Map<Item, BiFunction<ItemStack, C, T>> providers = new HashMap<>();
    public ItemCapability(String name) { this.name = name; }
    public T getCapability(ItemStack stack, C context) {
        BiFunction<ItemStack, C, T> p = providers.get(stack.getItem());
        return p == null ? null : p.apply(stack, context);
    }
}
