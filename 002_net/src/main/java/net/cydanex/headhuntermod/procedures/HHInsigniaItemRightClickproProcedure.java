/*
 * Upgrades a sword or axe in the main hand with the Hunter's Brand enchantment when a player
 * right-clicks an item while holding a bloodied diamond in the offhand. The event handler filters
 * by hand and hands the player to the private execute. That method checks the offhand item, the
 * main-hand weapon type and the current enchantment level, grants the hh_use_bloodied_adv
 * advancement, raises the enchantment by one and then takes one bloodied diamond from the
 * inventory. The level stops at 3, and once there nothing changes and no diamond is used.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.compat.mc.Enchantment;
import dev.selvolia.compat.mc.ItemCompat;
import dev.selvolia.compat.mc.LegacyApiCompat;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.cydanex.headhuntermod.init.HeadhunterModModEnchantments;
import net.cydanex.headhuntermod.init.HeadhunterModModItems;

@EventBusSubscriber
public class HHInsigniaItemRightClickproProcedure {
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Only the event whose hand equals getUsedItemHand passes, so at most one of the two
		// possible hand events for a click reaches execute.
		if (event.getHand() != event.getEntity().getUsedItemHand())
			return;
		execute(event, event.getEntity());
	}

	/**
	 * Entry point for callers without an event; the null event is never read by execute.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;

		ItemStack mainhanditem = ItemStack.EMPTY;
		double appropriatelevelenchantment = 0;
		// Non-living entities read as ItemStack.EMPTY here, so they can never match and the method
		// does nothing for them.
		if (HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value() == (entity instanceof LivingEntity _livEnt2 ? _livEnt2.getOffhandItem() : ItemStack.EMPTY).getItem()) {
			if (
			(entity instanceof LivingEntity _livEnt15 ? _livEnt15.getMainHandItem() : ItemStack.EMPTY).getItem() instanceof SwordItem ||
			(entity instanceof LivingEntity _livEnt17 ? _livEnt17.getMainHandItem() : ItemStack.EMPTY).getItem() instanceof AxeItem) {
				// Upgrades stop at level 3; for example a level-3 weapon skips this whole block,
				// so the diamond is kept and the advancement is not touched.
				if (ItemCompat.getItemEnchantmentLevel((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(),
						entity instanceof LivingEntity _livEnt4 ? _livEnt4.getMainHandItem() : ItemStack.EMPTY) < 3) {
					// Skips the award only when a server player already has the advancement; the
					// nested instanceof still restricts the award itself to ServerPlayer.
					if (!(entity instanceof ServerPlayer _plr5 && _plr5.level() instanceof ServerLevel
							&& LegacyApiCompat.progress(_plr5.getAdvancements(), LegacyApiCompat.advancement(_plr5.server.getAdvancements(), DataCompat.resourceLocation("headhunter_mod:hh_use_bloodied_adv"))).isDone())) {
						if (entity instanceof ServerPlayer _player) {
							Advancement _adv = LegacyApiCompat.advancement(_player.server.getAdvancements(),
									DataCompat.resourceLocation("headhunter_mod:hh_use_bloodied_adv"));
							AdvancementProgress _ap = LegacyApiCompat.progress(_player.getAdvancements(), _adv);
							if (!_ap.isDone()) {
	// Awarding every remaining criterion completes the advancement in one pass, however many
	// criteria it defines.
	for (String criteria : _ap.getRemainingCriteria())
	LegacyApiCompat.award(_player.getAdvancements(), _adv, criteria);

							}
						}
					}
					// A nonzero level (1 or 2 after the gate above) is raised by one, for example
					// level 2 becomes 3; level 0 takes the else branch instead.
					if (!(ItemCompat.getItemEnchantmentLevel((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(),
							entity instanceof LivingEntity _livEnt30 ? _livEnt30.getMainHandItem() : ItemStack.EMPTY) == 0)) {
						appropriatelevelenchantment = ItemCompat.getItemEnchantmentLevel((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(),
								entity instanceof LivingEntity _livEnt34 ? _livEnt34.getMainHandItem() : ItemStack.EMPTY)
								+ 1;
						Map<net.minecraft.world.item.enchantment.Enchantment, Integer> _enchantments = ItemCompat.getEnchantments(entity instanceof LivingEntity _livingEntity43 ? _livingEntity43.getMainHandItem() : ItemStack.EMPTY);
						// The current Hunter's Brand entry is removed and the map written back
						// before enchant runs, so the raised level goes onto a stack that no
						// longer carries the old entry.
						if (_enchantments.containsKey(ItemCompat.holder((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value()).value())) {
							_enchantments.remove(ItemCompat.holder((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value()).value());
							ItemCompat.setEnchantments(_enchantments, entity instanceof LivingEntity _livingEntity8 ? _livingEntity8.getMainHandItem() : ItemStack.EMPTY);
						}
						ItemCompat.enchant(entity instanceof LivingEntity _livingEntity13 ? _livingEntity13.getMainHandItem() : ItemStack.EMPTY,
								(Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(), (int) appropriatelevelenchantment);
					} else {
						// An unenchanted weapon starts at level 1.
						ItemCompat.enchant(entity instanceof LivingEntity _livingEntity18 ? _livingEntity18.getMainHandItem() : ItemStack.EMPTY,
								(Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(), 1);
					}

					if ((entity instanceof Player _player)) {
						ItemStack _stktoremove = new ItemStack((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value());
						// Removes at most one matching item from the player's inventory, which
						// also covers the crafting slots passed in, so the diamond taken is not
						// necessarily the one in the offhand slot.
						_player.getInventory()
							.clearOrCountMatchingItems(p -> _stktoremove.getItem() == p.getItem(), 1, _player.inventoryMenu.getCraftSlots());
					}
				}
			}
		}
	}
}
