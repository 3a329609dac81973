/*
 * Builds the mod's single creative inventory tab through a deferred register, but only once load
 * has been called. The holder field stays null until then, and load must run before REGISTRY's
 * registration fires or the tab is never added. The tab's icon and contents are suppliers that
 * read item holders, so they are evaluated later, after the items exist.
 */
package net.cydanex.headhuntermod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HeadhunterModModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "headhunter_mod");
	/**
	 * Raw DeferredHolder that stays null until load runs; calling load a second time would
	 * register the same name again.
	 */
	public static DeferredHolder TAB_HEADHUNTER_CREATIVE_TAB;

	public static void load() {
		TAB_HEADHUNTER_CREATIVE_TAB = REGISTRY.register("tabheadhunter_creative_tab",
				() -> CreativeModeTab.builder().title(Component.translatable("itemGroup.tabheadhunter_creative_tab")).icon(() -> new ItemStack((ItemLike) HeadhunterModModItems.HH_VANILLA_DIFFICULTY.value())).displayItems((parameters, tabData) -> {
					// The tab lists items in exactly this accept order, and the icon reuses the
					// first entry.
					tabData.accept((ItemLike) HeadhunterModModItems.HH_VANILLA_DIFFICULTY.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HH_HARD_DIFFICULTY.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HHV_HARD_DIFFICULTY.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HH_TRUE_DIFFICULTY.value());
					tabData.accept((ItemLike) HeadhunterModModItems.VANILLA_HH_INSTANT_SPAWN.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HARD_HH_INSTANT_SPAWN.value());
					tabData.accept((ItemLike) HeadhunterModModItems.V_HARD_HH_INSTANT_SPAWN.value());
					tabData.accept((ItemLike) HeadhunterModModItems.TRUE_HH_INSTANT_SPAWN.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_BLOODIED_DIAMOND.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_BASIC.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_INTERMEDIATE.value());
					tabData.accept((ItemLike) HeadhunterModModItems.HEADHUNTERITEMS_GUIDEBOOK_ADVANCED.value());
				}).withSearchBar().build());
	}

}
