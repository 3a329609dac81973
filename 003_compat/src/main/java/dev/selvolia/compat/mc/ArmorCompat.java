package dev.selvolia.compat.mc;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Adapts Forge's {@code ArmorMaterial} to 1.21's {@link net.minecraft.world.item.ArmorMaterial},
 * which is a record: a {@code Type -> defense} map, layers, a repair-ingredient supplier,
 * float toughness and knockback.
 */
public final class ArmorCompat {

    private ArmorCompat() {
    }

    /** The holder backing this material for an {@link ArmorItem}: vanilla's own, or one built from a ported material. */
    public static Holder<net.minecraft.world.item.ArmorMaterial> holder(ArmorMaterial material) {
        // Vanilla materials keep their registered holder, so items built here share the holder
        // vanilla items use.
        if (material instanceof Vanilla v) {
            return v.holder;
        }
        // One direct holder per material. The material's equals and hashCode decide what counts as
        // the same entry.
        return BUILT.computeIfAbsent(material, ArmorCompat::build);
    }

    private static final java.util.Map<ArmorMaterial, Holder<net.minecraft.world.item.ArmorMaterial>> BUILT =
            new java.util.concurrent.ConcurrentHashMap<>();

    // Vanilla armor materials looked up by ArmorMaterials field name, cached.
    private static final java.util.Map<String, Vanilla> VANILLA = new java.util.concurrent.ConcurrentHashMap<>();

    /** Vanilla's durability multiplier per material name. */
    private static final java.util.Map<String, Integer> VANILLA_DURABILITY = java.util.Map.of(
            "leather", 5, "chainmail", 15, "iron", 15, "gold", 7,
            "diamond", 33, "turtle", 25, "netherite", 37, "armadillo", 4);

    private static Holder<net.minecraft.world.item.ArmorMaterial> build(ArmorMaterial material) {
        Map<ArmorItem.Type, Integer> defense = legacyDefense(material);
        SoundEvent sound = material.getEquipSound();
        // A material with no equip sound falls back to the generic armor equip sound.
        Holder<SoundEvent> equip = sound == null
                ? BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.ARMOR_EQUIP_GENERIC.value())
                : BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound);
        // A single layer named after the material.
        ResourceLocation texture = ResourceLocation.parse(material.getName().toLowerCase(java.util.Locale.ROOT));
        // Arguments follow the record's order. The repair ingredient is a method reference, so it
        // is read when asked for, not now.
        net.minecraft.world.item.ArmorMaterial record = new net.minecraft.world.item.ArmorMaterial(
                defense,
                material.getEnchantmentValue(),
                equip,
                material::getRepairIngredient,
                List.of(new net.minecraft.world.item.ArmorMaterial.Layer(texture)),
                material.getToughness(),
                material.getKnockbackResistance());
        // A direct holder is never registered, so material() on an item using it finds no key and
        // names it "custom".
        return Holder.direct(record);
    }

    /** The material's defense for the four armor types, plus body armor as 0. */
    static Map<ArmorItem.Type, Integer> legacyDefense(ArmorMaterial material) {
        Map<ArmorItem.Type, Integer> defense = new java.util.EnumMap<>(ArmorItem.Type.class);
        for (ArmorItem.Type t : List.of(ArmorItem.Type.HELMET, ArmorItem.Type.CHESTPLATE,
                ArmorItem.Type.LEGGINGS, ArmorItem.Type.BOOTS)) {
            defense.put(t, material.getDefenseForType(t));
        }
        // BODY gets an explicit 0 so every armor type has an entry; ported materials carry no
        // body-armor value.
        defense.put(ArmorItem.Type.BODY, 0);
        return defense;
    }

    /**
     * Applies the material's durability for {@code type} to {@code properties}; a non-positive
     * durability leaves them unchanged.
     */
    public static Item.Properties properties(Item.Properties properties, ArmorMaterial material,
            ArmorItem.Type type) {
        int durability = material.getDurabilityForType(type);
        // Zero or negative durability leaves the properties exactly as given.
        return durability > 0 ? properties.durability(durability) : properties;
    }

    /**
     * A material backed by vanilla's own 1.21 {@link net.minecraft.world.item.ArmorMaterial} holder,
     * looked up by the {@link ArmorMaterials} field name.
     */
    public static ArmorMaterial vanilla(String fieldName) {
        // The reflection runs once per field name. A failure throws out of computeIfAbsent, so
        // nothing is cached and a later call retries.
        return VANILLA.computeIfAbsent(fieldName, name -> {
            try {
                @SuppressWarnings("unchecked")
                Holder<net.minecraft.world.item.ArmorMaterial> holder =
                        (Holder<net.minecraft.world.item.ArmorMaterial>) ArmorMaterials.class
                                .getField(name).get(null);
                // The lowercased name is what VANILLA_DURABILITY is keyed by, e.g. "IRON" becomes
                // "iron", which has multiplier 15.
                return new Vanilla(holder, name.toLowerCase(java.util.Locale.ROOT));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no vanilla armor material " + name + " in 1.21", e);
            }
        });
    }

    /** The {@link ArmorMaterial} for a concrete vanilla armor item, by reading its registered holder. */
    public static ArmorMaterial material(net.minecraft.world.item.ArmorItem item) {
        Holder<net.minecraft.world.item.ArmorMaterial> holder = item.getMaterial();
        // The key path, e.g. "iron", becomes the name. An unregistered holder becomes "custom",
        // which has no multiplier and so a durability of 0.
        String name = holder.unwrapKey()
                .map(key -> key.location().getPath())
                .orElse("custom");
        return new Vanilla(holder, name);
    }

    /** An {@link ArmorMaterial} backed by a vanilla holder. */
    private static final class Vanilla implements ArmorMaterial {
        private final Holder<net.minecraft.world.item.ArmorMaterial> holder;
        private final String name;

        Vanilla(Holder<net.minecraft.world.item.ArmorMaterial> holder, String name) {
            this.holder = holder;
            this.name = name;
        }

        /**
         * For example, an iron helmet is HELMET.getDurability(15), which is 11 * 15 = 165. A name
         * missing from the table gives 0, which properties() then ignores.
         */
        @Override
        public int getDurabilityForType(ArmorItem.Type type) {
            // The type scales the material's durability multiplier.
            return type.getDurability(VANILLA_DURABILITY.getOrDefault(name, 0));
        }

        @Override
        public int getDefenseForType(ArmorItem.Type type) {
            return holder.value().getDefense(type);
        }

        @Override
        public int getEnchantmentValue() {
            return holder.value().enchantmentValue();
        }

        @Override
        public SoundEvent getEquipSound() {
            return holder.value().equipSound().value();
        }

        @Override
        public Ingredient getRepairIngredient() {
            return holder.value().repairIngredient().get();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public float getToughness() {
            return holder.value().toughness();
        }

        @Override
        public float getKnockbackResistance() {
            return holder.value().knockbackResistance();
        }
    }
}
