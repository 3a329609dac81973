// Stand-in for Minecraft's EnchantmentEffectComponents, written from this project's calls (not the maker's code).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

// Marker effects: an enchantment has the effect when its effects map holds the type.
public class EnchantmentEffectComponents {
    public static final DataComponentType<Boolean> PREVENT_EQUIPMENT_DROP = new DataComponentType<>(ResourceLocation.withDefaultNamespace("prevent_equipment_drop"), null, null);
    public static final DataComponentType<Boolean> PREVENT_ARMOR_CHANGE = new DataComponentType<>(ResourceLocation.withDefaultNamespace("prevent_armor_change"), null, null);
}
