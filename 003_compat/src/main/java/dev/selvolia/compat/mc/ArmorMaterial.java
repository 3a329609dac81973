/*
 * Lists what an armour material supplies: durability and defence per ArmorItem.Type, plus one
 * enchantability, equip sound, repair ingredient, name, toughness and knockback resistance each.
 */
package dev.selvolia.compat.mc;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.crafting.Ingredient;

/** Forge-shape armour material; {@link ArmorCompat} turns it into 1.21's record. */
public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);

    int getDefenseForType(ArmorItem.Type type);

    int getEnchantmentValue();

    SoundEvent getEquipSound();

    Ingredient getRepairIngredient();

    String getName();

    float getToughness();

    float getKnockbackResistance();
}
