/*
 * Registers the mod's COMMON configuration, built from HeadhunterModConfigSetup.SPEC, under the
 * file name headhunter_config.toml. The call goes through ForgeCompat and is queued from the mod
 * construction event rather than made directly in the handler.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.compat.forge.ForgeCompat;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.cydanex.headhuntermod.HeadhunterModConfigSetup;

@EventBusSubscriber(modid = "headhunter_mod", bus = EventBusSubscriber.Bus.MOD)
public class HeadhunterModModConfig {
	@SubscribeEvent
	public static void register(FMLConstructModEvent event) {
		event.enqueueWork(() -> {
			ForgeCompat.registerConfig(
					ModLoadingContext.get(),
					ModConfig.Type.COMMON,
					HeadhunterModConfigSetup.SPEC,
					"headhunter_config.toml");
		});
	}
}
