// Stand-in for Minecraft's ArmorMaterials, written from this project's calls (not the maker's code).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public class ArmorMaterials {
    public static final Holder<ArmorMaterial> LEATHER = material("leather", 1, 2, 3, 1, 3, 15, 0.0F, 0.0F);
    public static final Holder<ArmorMaterial> NETHERITE = material("netherite", 3, 6, 8, 3, 11, 15, 3.0F, 0.1F);

    static Holder<ArmorMaterial> material(String name, int boots, int legs, int chest, int helmet, int body, int enchantment, float toughness, float knockback) {
        Map<ArmorItem.Type, Integer> defense = Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.LEGGINGS, legs,
            ArmorItem.Type.CHESTPLATE, chest, ArmorItem.Type.HELMET, helmet, ArmorItem.Type.BODY, body);
        // Unlike the game, each material gets the generic equip sound, no repair ingredient and
        // one texture layer.
        return Holder.direct(new ArmorMaterial(defense, enchantment, SoundEvents.ARMOR_EQUIP_GENERIC, () -> Ingredient.EMPTY,
            List.of(new ArmorMaterial.Layer(ResourceLocation.withDefaultNamespace(name))), toughness, knockback));
    }
}
