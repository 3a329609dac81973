// Stand-in for Minecraft's DataComponents, written from this project's calls (not the maker's code).
package net.minecraft.core.component;

import java.util.function.BiFunction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Component types in the minecraft namespace that save through NBT write and read functions rather
 * than codecs. A type given null functions is transient and is not saved.
 */
public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = type("custom_data", (v, p) -> v.copyTag(), (t, p) -> CustomData.of((CompoundTag) t));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = intType("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = intType("max_damage");
    public static final DataComponentType<Integer> DAMAGE = intType("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = type("custom_name",
        (v, p) -> StringTag.valueOf(Component.Serializer.toJson(v, p)), (t, p) -> Component.Serializer.fromJson(t.getAsString(), p));
    /**
     * Saves the enum constant's name as it stands, such as "EPIC", while Minecraft saves rarity in
     * lower case.
     */
    public static final DataComponentType<Rarity> RARITY = type("rarity", (v, p) -> StringTag.valueOf(v.name()), (t, p) -> Rarity.valueOf(t.getAsString()));
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = type("enchantments", ItemEnchantments::save, ItemEnchantments::load);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = type("stored_enchantments", ItemEnchantments::save, ItemEnchantments::load);
    /**
     * Only the rgb value is saved, and reading always sets the second DyedItemColor argument to
     * true, so a false value there does not survive a save.
     */
    public static final DataComponentType<DyedItemColor> DYED_COLOR = type("dyed_color", (v, p) -> IntTag.valueOf(v.rgb()), (t, p) -> new DyedItemColor(((NumericTag) t).getAsInt(), true));
    public static final DataComponentType<PotionContents> POTION_CONTENTS = type("potion_contents", PotionContents::save, PotionContents::load);
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = type("suspicious_stew_effects", SuspiciousStewEffects::save, SuspiciousStewEffects::load);
    public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = type("charged_projectiles", ChargedProjectiles::save, ChargedProjectiles::load);
    // Presence marks the item as fire resistant.
    public static final DataComponentType<Boolean> FIRE_RESISTANT = type("fire_resistant", (v, p) -> new CompoundTag(), (t, p) -> Boolean.TRUE);
    // Kept on the item prototype only, so not saved with stacks.
    public static final DataComponentType<FoodProperties> FOOD = type("food", null, null);
    /**
     * Transient here because write is null, whereas Minecraft saves attribute modifiers with the
     * stack.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = type("attribute_modifiers", null, null);

    /**
     * byId finds only the types listed here, so a new constant left out of this array cannot be
     * loaded by id.
     */
    static final DataComponentType<?>[] ALL = {CUSTOM_DATA, MAX_STACK_SIZE, MAX_DAMAGE, DAMAGE, CUSTOM_NAME, RARITY, ENCHANTMENTS, STORED_ENCHANTMENTS,
        DYED_COLOR, POTION_CONTENTS, SUSPICIOUS_STEW_EFFECTS, CHARGED_PROJECTILES, FIRE_RESISTANT, FOOD, ATTRIBUTE_MODIFIERS};

    // The type saved under this id (e.g. "minecraft:damage"), or null.
    public static DataComponentType<?> byId(String id) {
        // A linear search over ALL by full id string, so "damage" without the namespace matches
        // nothing, rather than a registry lookup as in Minecraft.
        for (DataComponentType<?> type : ALL) if (type.id.toString().equals(id)) return type;
        return null;
    }

    static <T> DataComponentType<T> type(String name, BiFunction<T, HolderLookup.Provider, Tag> write, BiFunction<Tag, HolderLookup.Provider, T> read) {
        return new DataComponentType<>(ResourceLocation.withDefaultNamespace(name), write, read);
    }

    static DataComponentType<Integer> intType(String name) {
        return type(name, (v, p) -> IntTag.valueOf(v), (t, p) -> ((NumericTag) t).getAsInt());
    }
}
