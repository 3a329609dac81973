/*
 * Registers the mod's single item, a spawn egg for the inquisitor type, in the "inqusitorport"
 * item register.
 */
package net.mcreator.inqusitorport.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class inqusitorportportModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, "inqusitorport");
	/**
	 * Takes the entity holder rather than its value, so the type is resolved only when the egg
	 * needs it; the two ints are the egg's colours.
	 */
	public static final DeferredHolder<Item, Item> INQUISITOR_SPAWN_EGG = REGISTRY.register("inquisitor_spawn_egg", () -> new DeferredSpawnEggItem(inqusitorportportModEntities.INQUISITOR, -15134704, -56284, new Item.Properties()));
}
