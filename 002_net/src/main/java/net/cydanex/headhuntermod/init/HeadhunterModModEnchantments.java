/*
 * Declares a deferred register for the enchantment registry in headhunter_mod and a holder for the
 * hunters_brand_enchantment entry.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.mc.Enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HeadhunterModModEnchantments {
	public static final DeferredRegister REGISTRY = DeferredRegister.create(Registries.ENCHANTMENT, "headhunter_mod");
	private static final ResourceLocation HUNTERS_BRAND_ID =
			ResourceLocation.fromNamespaceAndPath("headhunter_mod", "hunters_brand_enchantment");
	/**
	 * The holder is built directly from the registry key and Enchantment.vanilla, not through
	 * REGISTRY.register, and both use HUNTERS_BRAND_ID. Changing that id therefore moves the key
	 * and the vanilla lookup together.
	 */
	public static final DeferredHolder HUNTERS_BRAND_ENCHANTMENT = new HuntersBrandHolder(
			ResourceKey.create(Registries.ENCHANTMENT, HUNTERS_BRAND_ID),
			Enchantment.vanilla(HUNTERS_BRAND_ID));
}
