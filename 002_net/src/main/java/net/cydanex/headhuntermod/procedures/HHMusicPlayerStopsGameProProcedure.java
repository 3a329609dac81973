/*
 * On login, restarts the player's locked music track or clears the music fields. It reads
 * HHLockedMusic from the player-variables capability. When that value differs from the empty
 * string, it stops music-category sounds, and if the value names one of four tracks it copies
 * HHMusicLength into HHMusicTimer and plays that track. When the value equals the empty string, it
 * clears HHMusicMaster, HHMusicLength and HHMusicTimer instead. Every capability write is followed
 * by syncPlayerVariables, and commands only run on the server side.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

@EventBusSubscriber
public class HHMusicPlayerStopsGameProProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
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
		Entity HHMusicMasterEntity = null;
		// Reads fall back to a fresh PlayerVariables when the capability is absent, so they return
		// that object's defaults, while the writes below go through ifPresent and are skipped in
		// that case. The "!= true" is a plain negation of the equals test.
		if ((("".equals(CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic) != true))) {
			// The source is built from the entity. CommandSource.NULL discards command feedback,
			// permission level 4 allows stopsound and playsound, and the entity's position makes
			// @p resolve to the player nearest to it.
			if (!entity.level().isClientSide() && entity.getServer() != null)
				Compat.performPrefixedCommand(entity.getServer().getCommands(),new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel
								? (ServerLevel) entity.level()
								: null,
						4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity), ("/stopsound @p music"));
			// Exact, case-sensitive matches choose the track. For example "MonarchLowDef" plays
			// monarchlowdef, while another value such as "monarchlowdef" still stops the music but
			// sets no timer and plays nothing.
			if (("defaultmusic".equals(CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic))) {
				{
					// The length is copied into a local first because the lambda below may only
					// capture effectively final variables; for example an HHMusicLength of 2400
					// leaves HHMusicTimer at 2400.
					double _setval = CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
						HeadhunterModModVariables.PlayerVariables capability = given;
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Plays in the record sound category at the entity's own position (~ ~ ~) with
				// volume 10.
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(),new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel
									? (ServerLevel) entity.level()
									: null,
							4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("/playsound headhunter_mod:sparklingbonestrack record @p ~ ~ ~ 10"));
			} else if (("BrelOperaFullLowDef".equals(CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic))) {
				{
					// Same timer copy as the defaultmusic branch; only the sound id played
					// afterwards differs.
					double _setval = CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
						HeadhunterModModVariables.PlayerVariables capability = given;
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Plays the breloperafulllowdef sound in the record category at the entity's
				// position, volume 10.
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(),new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel
									? (ServerLevel) entity.level()
									: null,
							4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("/playsound headhunter_mod:breloperafulllowdef record @p ~ ~ ~ 10"));
			} else if (("IlliakanLowDef".equals(CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic))) {
				{
					// Same timer copy as the other track branches.
					double _setval = CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
						HeadhunterModModVariables.PlayerVariables capability = given;
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Plays the illiakanlowdef sound with the same category, position and volume as
				// the other branches.
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(),new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel
									? (ServerLevel) entity.level()
									: null,
							4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("/playsound headhunter_mod:illiakanlowdef record @p ~ ~ ~ 10"));
			} else if (("MonarchLowDef".equals(CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHLockedMusic))) {
				{
					// Same timer copy as the other track branches.
					double _setval = CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
						HeadhunterModModVariables.PlayerVariables capability = given;
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				// Plays the monarchlowdef sound with the same category, position and volume as the
				// other branches.
				if (!entity.level().isClientSide() && entity.getServer() != null)
					Compat.performPrefixedCommand(entity.getServer().getCommands(),new CommandSourceStack(CommandSource.NULL, entity.position(), entity.getRotationVector(), entity.level() instanceof ServerLevel
									? (ServerLevel) entity.level()
									: null,
							4, entity.getName().getString(), entity.getDisplayName(), entity.level().getServer(), entity),
							("/playsound headhunter_mod:monarchlowdef record @p ~ ~ ~ 10"));
			}
		} else {
			{
				// The reset makes three separate writes in order: master, then length, then timer.
				// Each one syncs on its own, so this path issues three sync calls per login.
				String _setval = "";
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
					HeadhunterModModVariables.PlayerVariables capability = given;
					capability.HHMusicMaster = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// HHMusicLength goes to 0, so a later copy into the timer from this state yields
				// 0.
				double _setval = 0;
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
					HeadhunterModModVariables.PlayerVariables capability = given;
					capability.HHMusicLength = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				// HHMusicTimer is cleared last, after the length, and this write's sync carries
				// all three reset values.
				double _setval = 0;
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(given -> {
					HeadhunterModModVariables.PlayerVariables capability = given;
					capability.HHMusicTimer = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
