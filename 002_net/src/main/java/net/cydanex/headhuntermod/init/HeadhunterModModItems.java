/*
 * Registers the mod's items under the headhunter_mod namespace. Each constant pairs a registry
 * path with a factory, and the DeferredRegister holds those factories until the item registry
 * event runs them. Other code reads the items through these DeferredHolder constants. They resolve
 * only after REGISTRY has been attached to the mod event bus and that event has fired.
 */
package net.cydanex.headhuntermod.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.cydanex.headhuntermod.item.BloodiedDiamondItem;
import net.cydanex.headhuntermod.item.GuidebookAdvancedItem;
import net.cydanex.headhuntermod.item.GuidebookBasicItem;
import net.cydanex.headhuntermod.item.GuidebookIntermediateItem;
import net.cydanex.headhuntermod.item.HHHardDifficultyItem;
import net.cydanex.headhuntermod.item.HHTrueDifficultyItem;
import net.cydanex.headhuntermod.item.HHVHardDifficultyItem;
import net.cydanex.headhuntermod.item.HHVanillaDifficultyItem;
import net.cydanex.headhuntermod.item.HardHHInstantSpawnItem;
import net.cydanex.headhuntermod.item.TestrangeditemItem;
import net.cydanex.headhuntermod.item.TrueHHInstantSpawnItem;
import net.cydanex.headhuntermod.item.VHardHHInstantSpawnItem;
import net.cydanex.headhuntermod.item.VanillaHHInstantSpawnItem;

public class HeadhunterModModItems {
	/**
	 * Every entry below shares this register, and the string is its namespace, so the next entry
	 * gets the id headhunter_mod:testrangeditem. Registering the same path twice here throws while
	 * the class initialises.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, "headhunter_mod");
	/**
	 * Method references defer construction, so each item constructor runs inside the registry
	 * event rather than at class load. A path string is the id that saved worlds and commands
	 * refer to, so renaming one changes which id the item answers to.
	 */
	public static final DeferredHolder<Item, Item> TESTRANGEDITEM = REGISTRY.register("testrangeditem", TestrangeditemItem::new);
	public static final DeferredHolder<Item, Item> HH_VANILLA_DIFFICULTY = REGISTRY.register("hh_vanilla_difficulty", HHVanillaDifficultyItem::new);
	public static final DeferredHolder<Item, Item> HH_HARD_DIFFICULTY = REGISTRY.register("hh_hard_difficulty", HHHardDifficultyItem::new);
	public static final DeferredHolder<Item, Item> HHV_HARD_DIFFICULTY = REGISTRY.register("hhv_hard_difficulty", HHVHardDifficultyItem::new);
	public static final DeferredHolder<Item, Item> HH_TRUE_DIFFICULTY = REGISTRY.register("hh_true_difficulty", HHTrueDifficultyItem::new);
	public static final DeferredHolder<Item, Item> VANILLA_HH_INSTANT_SPAWN = REGISTRY.register("vanilla_hh_instant_spawn", VanillaHHInstantSpawnItem::new);
	public static final DeferredHolder<Item, Item> HARD_HH_INSTANT_SPAWN = REGISTRY.register("hard_hh_instant_spawn", HardHHInstantSpawnItem::new);
	public static final DeferredHolder<Item, Item> V_HARD_HH_INSTANT_SPAWN = REGISTRY.register("v_hard_hh_instant_spawn", VHardHHInstantSpawnItem::new);
	public static final DeferredHolder<Item, Item> TRUE_HH_INSTANT_SPAWN = REGISTRY.register("true_hh_instant_spawn", TrueHHInstantSpawnItem::new);

	/**
	 * The spawn egg is given the VERTICAL_BEAM holder itself rather than its value, so the entity
	 * type is looked up lazily and need not exist when this item is built. Both colour arguments
	 * are -1, an ARGB int with every bit set, which is opaque white for the base and the spots.
	 */
	public static final DeferredHolder<Item, Item> VERTICAL_BEAM_SPAWN_EGG = REGISTRY.register("vertical_beam_spawn_egg", () -> new DeferredSpawnEggItem(HeadhunterModModEntities.VERTICAL_BEAM, -1, -1, new Item.Properties()));

	/**
	 * The paths carry a headhunteritems_ prefix that the constant names repeat. Each of these
	 * entries is still built by its own item class.
	 */
	public static final DeferredHolder<Item, Item> HEADHUNTERITEMS_BLOODIED_DIAMOND = REGISTRY.register("headhunteritems_bloodied_diamond", BloodiedDiamondItem::new);

	public static final DeferredHolder<Item, Item> HEADHUNTERITEMS_GUIDEBOOK_BASIC = REGISTRY.register("headhunteritems_guidebook_basic", GuidebookBasicItem::new);
	public static final DeferredHolder<Item, Item> HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE = REGISTRY.register("headhunteritems_guidebook_intermediate", GuidebookIntermediateItem::new);
	public static final DeferredHolder<Item, Item> HEADHUNTERITEMS_GUIDEBOOK_ADVANCED = REGISTRY.register("headhunteritems_guidebook_advanced", GuidebookAdvancedItem::new);
}
