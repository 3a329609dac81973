/*
 * Sets up a newly spawned head hunter from the "headhunterdifficulty" string in its persistent
 * data. The difficulty picks the cooldowns, the attack scaling values, the display name and the
 * armor enchantment level, and later the max health and armor. All state goes into the entity's
 * persistent data tag, where the move, combo and cooldown keys are written for other procedures to
 * read, so this must run before them. It then equips vanishing-cursed leather armor and two iron
 * axes, applies a weakness effect and raises step height. An unrecognised difficulty leaves the
 * three locals at 0, so no name is set and health is untouched.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.ForgeCompat;
import dev.selvolia.compat.mc.ItemCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.cydanex.headhuntermod.ColossusHealth;

public class HeadHunterspawninitialiseProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		ItemStack headhunterarmor = ItemStack.EMPTY;
		double mobdifficulty = 0.0;
		double mobdifficultmaxhp = 0.0;
		double protectionstrength = 0.0;
		if ((entity.getPersistentData().getBoolean("headhunterawakened"))) {
			entity.getPersistentData().putString("HHMusicType", "ConcertoLowDef");
		} else {
			entity.getPersistentData().putString("HHMusicType", "ConcertoLowDef");
		}
		// Each branch writes player-facing cooldown and damage keys and sets the locals used
		// below. For example, "vhard" gives mobdifficulty 1, mobdifficultmaxhp 0.55 and protection
		// level 1. "true" gives 1.4, 0.8 and level 2.
		if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vanilla")) {
			entity.getPersistentData().putDouble("truedefaultcooldown", 2);
			entity.getPersistentData().putDouble("defaultcooldown", 2);
			entity.getPersistentData().putDouble("slamaftershockscaleddamage", 0.25);
			entity.getPersistentData().putDouble("pistolscaleddamage", 0.25);
			entity.getPersistentData().putDouble("slamaftershockmaxhploss", 0.25);
			entity.getPersistentData().putDouble("pistolmaxhploss", 0.25);
			mobdifficulty = 0.3;
			mobdifficultmaxhp = 0.15;
			// With protection 0, the helmet and chestplate are given no protection enchantments.
			protectionstrength = 0;
			entity.setCustomName(Component.literal("HeadHunter"));
			entity.setCustomNameVisible(true);
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
			entity.getPersistentData().putDouble("truedefaultcooldown", 1.5);
			entity.getPersistentData().putDouble("defaultcooldown", 1.5);
			entity.getPersistentData().putDouble("slamaftershockscaleddamage", 0.45);
			entity.getPersistentData().putDouble("pistolscaleddamage", 0.45);
			entity.getPersistentData().putDouble("slamaftershockmaxhploss", 0.35);
			entity.getPersistentData().putDouble("pistolmaxhploss", 0.35);
			mobdifficulty = 0.6;
			mobdifficultmaxhp = 0.3;
			protectionstrength = 0;
			entity.setCustomName(Component.literal("HeadHunter ||"));
			entity.setCustomNameVisible(true);
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
			entity.getPersistentData().putDouble("truedefaultcooldown", 1.2);
			entity.getPersistentData().putDouble("defaultcooldown", 1.2);
			entity.getPersistentData().putDouble("slamaftershockscaleddamage", 0.7);
			entity.getPersistentData().putDouble("pistolscaleddamage", 0.7);
			entity.getPersistentData().putDouble("slamaftershockmaxhploss", 0.65);
			entity.getPersistentData().putDouble("pistolmaxhploss", 0.65);
			mobdifficulty = 1;
			mobdifficultmaxhp = 0.55;
			protectionstrength = 1;
			entity.setCustomName(Component.literal("HeadHunter |||"));
			entity.setCustomNameVisible(true);
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("true")) {
			entity.getPersistentData().putDouble("truedefaultcooldown", 0.8);
			entity.getPersistentData().putDouble("defaultcooldown", 0.8);
			entity.getPersistentData().putDouble("slamaftershockscaleddamage", 1.1);
			entity.getPersistentData().putDouble("pistolscaleddamage", 1.1);
			entity.getPersistentData().putDouble("slamaftershockmaxhploss", 0.85);
			entity.getPersistentData().putDouble("pistolmaxhploss", 0.9);
			mobdifficulty = 1.4;
			mobdifficultmaxhp = 0.8;
			protectionstrength = 2;
			entity.setCustomName(Component.literal("HeadHunter EX"));
			entity.setCustomNameVisible(true);
		}
		// Everything from here runs for every difficulty. It resets the move, combo and animation
		// state to its idle values.
		entity.getPersistentData().putBoolean("moveended", false);
		entity.getPersistentData().putDouble("cooldownscaled", 1);
		// Because this runs after the difficulty chain, defaultcooldown always ends as 1, while
		// truedefaultcooldown keeps the per-difficulty value.
		entity.getPersistentData().putDouble("defaultcooldown", 1);
		entity.getPersistentData().putDouble("kickknockback", 0.5);
		// The mob-targeted values are the difficulty locals times 1. For "vhard" this gives 1 for
		// both scaled damages and 0.55 for both max HP losses; for "true", 1.4 and 0.8.
		entity.getPersistentData().putDouble("mobslamaftershockscaleddamage", 1 * mobdifficulty);
		entity.getPersistentData().putDouble("mobpistolscaleddamage", 1 * mobdifficulty);
		entity.getPersistentData().putDouble("mobslamaftershockmaxhploss", 1 * mobdifficultmaxhp);
		entity.getPersistentData().putDouble("mobpistolmaxhploss", 1 * mobdifficultmaxhp);
		entity.getPersistentData().putDouble("allmovescaledcooldowns", 1);
		// This cast is unconditional, so the entity must be a LivingEntity; the later instanceof
		// checks do not guard this line or the max health and armor lines.
		HolderCompat.getAttribute((LivingEntity) entity, (Attribute) ForgeCompat.stepHeight().value()).setBaseValue(1.5);
		entity.getPersistentData().putBoolean("headhunteranimationlock", false);
		entity.getPersistentData().putString("headhuntercurrentmove", "none");
		entity.getPersistentData().putDouble("chargingstacks", 0);
		entity.getPersistentData().putDouble("timer", 0);
		entity.getPersistentData().putString("chargefinisheryes", "false");
		entity.getPersistentData().putDouble("counterholdstacks", 0);
		entity.getPersistentData().putBoolean("loopanimation", false);
		entity.getPersistentData().putString("chargecontinuefirstcycle", "yes");
		entity.getPersistentData().putString("currentcombo", "none");
		entity.getPersistentData().putDouble("ComboProgress", 0);
		entity.getPersistentData().putString("previousmove1", "none");
		entity.getPersistentData().putString("previousmove2", "none");
		entity.getPersistentData().putString("previousmove3", "none");
		entity.getPersistentData().putString("alliedteam", "headhunter");
		// The effect is added only on the server side, with duration 99999999 and amplifier 999.
		if (entity instanceof LivingEntity _livEnt && !_livEnt.level().isClientSide()) {
			_livEnt.addEffect(
					HolderCompat.newEffectInstance((MobEffect) MobEffects.WEAKNESS.value(), 99999999, 999, (false), (false)));
		}
		// One local is reused for each piece of equipment in turn. Each new ItemStack is built,
		// enchanted and then placed before the next one replaces the reference.
		headhunterarmor = new ItemStack(Items.LEATHER_HELMET);
		// With a level of 0 the helmet and chestplate get only the vanishing curse. At "true" they
		// get level 2 in both protections, the cast to int dropping nothing since the levels are
		// whole numbers.
		if (!(protectionstrength == 0)) {
			ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("PROJECTILE_PROTECTION"), (int) protectionstrength);
			ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("ALL_DAMAGE_PROTECTION"),
					(int) protectionstrength);
		}
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("VANISHING_CURSE"), 1);
		// A player's armor list is indexed from feet (0) to head (3), so index 3 is the helmet.
		// Other living entities use the equipment slot instead, and setChanged marks the player
		// inventory as modified.
		if (entity instanceof Player _player) {
			_player.getInventory().armor.set(3, headhunterarmor);
			_player.getInventory().setChanged();
		} else if (entity instanceof LivingEntity _entity)
			_entity.setItemSlot(EquipmentSlot.HEAD, headhunterarmor);
		headhunterarmor = new ItemStack(Items.LEATHER_CHESTPLATE);
		if (!(protectionstrength == 0)) {
			ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("PROJECTILE_PROTECTION"), (int) protectionstrength);
			ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("ALL_DAMAGE_PROTECTION"),
					(int) protectionstrength);
		}
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("VANISHING_CURSE"), 1);
		if (entity instanceof Player _player) {
			_player.getInventory().armor.set(2, headhunterarmor);
			_player.getInventory().setChanged();
		} else if (entity instanceof LivingEntity _entity)
			_entity.setItemSlot(EquipmentSlot.CHEST, headhunterarmor);
		headhunterarmor = new ItemStack(Items.LEATHER_LEGGINGS);
		// Leggings and boots always get level 2 in both protections, whatever the difficulty.
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("PROJECTILE_PROTECTION"), 2);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("ALL_DAMAGE_PROTECTION"), 2);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("VANISHING_CURSE"), 1);
		if (entity instanceof Player _player) {
			_player.getInventory().armor.set(1, headhunterarmor);
			_player.getInventory().setChanged();
		} else if (entity instanceof LivingEntity _entity)
			_entity.setItemSlot(EquipmentSlot.LEGS, headhunterarmor);
		headhunterarmor = new ItemStack(Items.LEATHER_BOOTS);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("PROJECTILE_PROTECTION"), 2);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("ALL_DAMAGE_PROTECTION"), 2);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("VANISHING_CURSE"), 1);
		if (entity instanceof Player _player) {
			_player.getInventory().armor.set(0, headhunterarmor);
			_player.getInventory().setChanged();
		} else if (entity instanceof LivingEntity _entity)
			_entity.setItemSlot(EquipmentSlot.FEET, headhunterarmor);
		headhunterarmor = new ItemStack(Items.IRON_AXE);
		ItemCompat.enchant(headhunterarmor, ItemCompat.vanillaEnchantment("VANISHING_CURSE"), 1);
		if (entity instanceof LivingEntity _living) {
			// The main hand receives this stack object itself.
			headhunterarmor.setCount(1);
			_living.setItemInHand(InteractionHand.MAIN_HAND, headhunterarmor);
			if (_living instanceof Player _player)
				_player.getInventory().setChanged();
		}
		if (entity instanceof LivingEntity _livingEntity0) {
			headhunterarmor.setCount(1);
			// The off hand gets a copy so the two hands hold separate stacks rather than sharing
			// one mutable ItemStack.
			_livingEntity0.setItemInHand(InteractionHand.OFF_HAND, headhunterarmor.copy());
			if (_livingEntity0 instanceof Player _player)
				_player.getInventory().setChanged();
		}
		// "vanilla" has no branch here, so it keeps the entity's existing max health and armor.
		// Each listed difficulty passes the same value to ColossusHealth.set as to the max health
		// attribute: 350, 400 or 450.
		if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("hard")) {
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MAX_HEALTH.value()).setBaseValue(350);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.ARMOR.value()).setBaseValue(6);
			if (entity instanceof LivingEntity _livEnt) {
				ColossusHealth.set(_livEnt, 350F);
			}
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("vhard")) {
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MAX_HEALTH.value()).setBaseValue(400);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.ARMOR.value()).setBaseValue(8);
			if (entity instanceof LivingEntity _livEnt) {
				ColossusHealth.set(_livEnt, 400F);
			}
		} else if ((entity.getPersistentData().getString("headhunterdifficulty")).equals("true")) {
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.MAX_HEALTH.value()).setBaseValue(450);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) Attributes.ARMOR.value()).setBaseValue(10);
			if (entity instanceof LivingEntity _livEnt) {
				ColossusHealth.set(_livEnt, 450F);
			}
		}
	}
}
