// Stand-in for Minecraft's Equipable, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();

    // The stack's item when it can be worn, else null.
    static Equipable get(ItemStack stack) { return stack.getItem() instanceof Equipable e ? e : null; }
}
