/*
 * A deferred holder that skips the registry lookup: value returns the Enchantment instance handed
 * to the constructor, under the given key.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.mc.Enchantment;

import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

final class HuntersBrandHolder extends DeferredHolder {
	private final Enchantment enchantment;

	HuntersBrandHolder(ResourceKey<?> key, Enchantment enchantment) {
		super(key);
		this.enchantment = enchantment;
	}

	@Override
	public Object value() {
		return enchantment;
	}
}
