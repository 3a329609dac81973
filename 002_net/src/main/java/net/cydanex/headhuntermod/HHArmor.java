package net.cydanex.headhuntermod;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Gives an opted-in HeadHunter a full netherite loadout once, then marks it
 * ("hh_loadout_v2"). Turning netherite mode off strips that gear again and
 * clears the mark, so turning it back on re-dresses existing hunters with
 * enchanted armor and an enchanted weapon.
 *
 * The marker key is stored in the entity's persistent data; changing it
 * strands every existing entity in the world.
 */
public final class HHArmor {

    private static final String FLAG = "hh_loadout_v2";

    private HHArmor() {}

    public static void ensure(HeadHunterEntity h) {
        try { run(h); } catch (Throwable ignored) {}
    }

    private static void run(HeadHunterEntity h) {
        if (h.level().isClientSide()) return;
        CompoundTag tag = h.getPersistentData();
        // Both the config toggle and the tag string exactly "true" are needed.
        boolean opted = HHConfig.enabled() && "true".equals(tag.getString("headhunterdifficulty"));
        boolean applied = tag.getBoolean(FLAG);
        if (!opted) {
            // Netherite mode off or not on TRUE difficulty: strip the netherite we gave
            // and allow a re-gear later without touching other gear.
            if (applied) {
                strip(h);
                // Clearing the flag lets the next opted-in run dress the hunter again.
                tag.putBoolean(FLAG, false);
            }
            return;
        }
        if (applied) return;

        // getHolderOrThrow throws if an enchantment is absent. ensure swallows the throw, and the
        // flag stays unset, so the next call retries.
        Registry<Enchantment> registry = h.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> protection = registry.getHolderOrThrow(Enchantments.PROTECTION);
        Holder<Enchantment> projectile = registry.getHolderOrThrow(Enchantments.PROJECTILE_PROTECTION);
        Holder<Enchantment> sharpness = registry.getHolderOrThrow(Enchantments.SHARPNESS);
        Holder<Enchantment> vanishing = registry.getHolderOrThrow(Enchantments.VANISHING_CURSE);

        armor(h, EquipmentSlot.HEAD, Items.NETHERITE_HELMET, protection, projectile);
        armor(h, EquipmentSlot.CHEST, Items.NETHERITE_CHESTPLATE, protection, projectile);
        armor(h, EquipmentSlot.LEGS, Items.NETHERITE_LEGGINGS, protection, projectile);
        armor(h, EquipmentSlot.FEET, Items.NETHERITE_BOOTS, protection, projectile);
        weapon(h, sharpness, vanishing);

        // Set only after every slot is handled. A throw partway through leaves the flag false.
        h.getPersistentData().putBoolean(FLAG, true);
    }

    /** Take off the netherite this mod put on, leaving any other gear alone. */
    private static void strip(HeadHunterEntity h) {
        remove(h, EquipmentSlot.HEAD, Items.NETHERITE_HELMET);
        remove(h, EquipmentSlot.CHEST, Items.NETHERITE_CHESTPLATE);
        remove(h, EquipmentSlot.LEGS, Items.NETHERITE_LEGGINGS);
        remove(h, EquipmentSlot.FEET, Items.NETHERITE_BOOTS);
        remove(h, EquipmentSlot.MAINHAND, Items.NETHERITE_AXE);
    }

    private static void remove(HeadHunterEntity h, EquipmentSlot slot, Item item) {
        // Matches on item type only, so any netherite piece of that type is removed, whatever its
        // origin.
        if (h.getItemBySlot(slot).getItem() == item) h.setItemSlot(slot, ItemStack.EMPTY);
    }

    /**
     * Ensure this slot has the given piece enchanted with Protection IV and
     * Projectile Protection IV. The same piece already worn keeps its own
     * enchantments and just gets these added; an empty slot gets a new piece;
     * any other item in the slot is left alone. The drop chance is always set to 0.
     */
    private static void armor(HeadHunterEntity h, EquipmentSlot slot, Item item,
            Holder<Enchantment> protection, Holder<Enchantment> projectile) {
        ItemStack current = h.getItemBySlot(slot);
        ItemStack piece = current.isEmpty() ? new ItemStack(item)
                : current.getItem() == item ? current : null;
        if (piece != null) {
            piece.enchant(protection, 4);
            piece.enchant(projectile, 4);
            // A piece already worn is enchanted in place and needs no set. Only a new stack is put
            // into the slot.
            if (current.isEmpty()) h.setItemSlot(slot, piece);
        }
        h.setDropChance(slot, 0.0f);
    }

    /**
     * Ensure the HeadHunter holds a netherite axe enchanted with Sharpness V and Curse of Vanishing. An axe it already carries keeps
     * any enchantments it has and just gets these added; an empty hand gets a fresh one. The main-hand drop chance is always set to 0.
     */
    private static void weapon(HeadHunterEntity h, Holder<Enchantment> sharpness, Holder<Enchantment> vanishing) {
        ItemStack current = h.getItemBySlot(EquipmentSlot.MAINHAND);
        ItemStack axe = current.isEmpty() ? new ItemStack(Items.NETHERITE_AXE)
                : current.getItem() == Items.NETHERITE_AXE ? current : null;
        if (axe != null) {
            axe.enchant(sharpness, 5);
            axe.enchant(vanishing, 1);
            if (current.isEmpty()) h.setItemSlot(EquipmentSlot.MAINHAND, axe);
        }
        h.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
    }
}
