// Stand-in for Minecraft's Enchantment, written from this project's calls (not the maker's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;

// Data-driven: instances live in the Registries.ENCHANTMENT registry; effects holds EnchantmentEffectComponents markers.
public record Enchantment(Component description, int maxLevel, DataComponentMap effects) {
    public int getMaxLevel() { return maxLevel; }
}
