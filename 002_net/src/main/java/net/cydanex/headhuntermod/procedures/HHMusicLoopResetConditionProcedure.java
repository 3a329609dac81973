/*
 * Runs once per player tick and decides whether that player's record-category music keeps going,
 * starts over or stops. All per-player state is kept in the player-variables capability: a locked
 * track name, a music master entity's UUID string, a countdown timer and a track length. Each
 * change is written back with syncPlayerVariables. A non-empty locked track takes priority and
 * ignores the master entity; an empty one hands control to the master's HHMusicType tag. Sound is
 * driven by server commands: every start stops record sounds, reloads the timer from HHMusicLength
 * and issues a playsound, then the timer counts down one per tick.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Compat;
import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;
import dev.selvolia.compat.TickEvent;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscribeX;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

/**
 * Has no fields; every call reads and writes the ticking player's own capability, so calls for
 * different players share no state here.
 */
@EventBusSubscribeX
public class HHMusicLoopResetConditionProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the logic runs once per tick and each timer step below
		// equals one tick.
		if (event.phase == TickEvent.Phase.END) {
			// The player is both the source of the position and the entity whose capability is
			// read and written.
			execute(event, event.player.level(), event.player.getX(), event.player.getY(), event.player.getZ(), event.player);
		}
	}
	/**
	 * This goes through a series of if and conditions to determine that things should or should not be played.
	 * State variables and entities within a distance are used to determine the proper sound to play.
	 * Without a locked track, audio only plays while the HHMusicMaster entity exists and is within 71 blocks;
	 * with a locked track, it plays while a Head Hunter is within a 140 block box around the player.
	 * A timer keeps the tracks from being restarted every tick.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Entry point for callers without an event; it forwards null as the event.
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Chooses one of three top-level cases in order: empty locked track goes to the master-entity
	 * path; otherwise a Head Hunter inside the box keeps the locked track going; otherwise the
	 * locked track is dropped.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		// Returns early because every step below dereferences the entity for its capability,
		// position or server.
		if (entity == null)
			return;
		// Set by the distance check below and then read for the HHMusicType tag; it stays null on
		// every path that skips that check.
		Entity HHMusicMasterEntity = null;
		// Each capability read falls back to a fresh PlayerVariables when the capability is
		// absent, while each write goes through ifPresent and is then skipped, so such a player is
		// only ever judged by default values.
		if ((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic.equals("")) {
			// Looks up the music master entity by the UUID stored on the player; only possible on the server
			if (!((world instanceof ServerLevel _serverLevelForGettingEntity ? new Function<String, Entity>() {
				@Override
				public Entity apply(String _uuidForEntity) {
					// The stored string is parsed back into a UUID and resolved in the server
					// level; any exception from parsing or lookup becomes null, and on a
					// non-server level the ternary gives null without a lookup, so both count as
					// no master.
					try {
						return _serverLevelForGettingEntity.getEntity(PortFixes.fromString(_uuidForEntity));
					} catch (Exception e) {
						return null;
					}
				}
			}.apply((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicMaster) : null)
			== null)) {
				// The lookup is repeated and kept in HHMusicMasterEntity for the tag checks.
				// Distance is straight-line, and exactly 71 still counts: a master 71 blocks along
				// x keeps the music, one at 71.5 takes the else branch.
				if (new Vec3(x, y, z).distanceTo(new Vec3((HHMusicMasterEntity = world instanceof ServerLevel _serverLevelForGettingMaster ? new Function<String, Entity>() {
					@Override
					public Entity apply(String _uuidForEntity) {
						try {
							return _serverLevelForGettingMaster.getEntity(PortFixes.fromString(_uuidForEntity));
						} catch (Exception e) {
							return null;
						}
					}
				}.apply((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicMaster) : null).getX(),
						HHMusicMasterEntity.getY(), HHMusicMasterEntity.getZ())) <= 71) {
					//Inhibits music from playing too often
					if ((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer > 0) {
						// Counts down one per tick. With HHMusicLength 3, a track started at tick
						// 0 sets the timer to 3, ticks 1 to 3 bring it to 0, and tick 4 starts it
						// again, so a track repeats every HHMusicLength + 1 ticks.
						double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer - 1;
						CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.HHMusicTimer = _setval;
							capability.syncPlayerVariables(entity);
						});
					} else if (("defaultmusic").equals(HHMusicMasterEntity.getPersistentData().getString("HHMusicType"))) {
						// Timer is at zero and the master names the default track. Commands run
						// only on the server, from a source at the player's position with
						// permission level 4, so @p is resolved around the player.
						if (!entity.level().isClientSide() && entity.getServer() != null) {
							// Stopping record sounds first keeps the restarted track from
							// overlapping one still playing.
							Compat.performPrefixedCommand(entity.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
											.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
											(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
									("/stopsound @p record"));
						}
						// Reloading the timer before playing holds the countdown branch above in
						// effect for the track's length.
						double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
						CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.HHMusicTimer = _setval;
							capability.syncPlayerVariables(entity);
						});
						// Plays in the record category at the target's position at volume 1, the
						// same category the stopsound clears.
						if (!entity.level().isClientSide() && entity.getServer() != null) {
							Compat.performPrefixedCommand(entity.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
											.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
											(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
									("/playsound headhunter_mod:sparklingbonestrack record @p ~ ~ ~ 1"));
						}
					}else if (("ConcertoLowDef").equals(HHMusicMasterEntity.getPersistentData().getString("HHMusicType"))) {
						// Same stop, reload and play steps with another sound. An HHMusicType
						// matching neither branch plays nothing and leaves the timer at 0, so the
						// tag is checked again on every tick.
						if (!entity.level().isClientSide() && entity.getServer() != null) {
							Compat.performPrefixedCommand(entity.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
											.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
											(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
									("/stopsound @p record"));
						}
						double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
						CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.HHMusicTimer = _setval;
							capability.syncPlayerVariables(entity);
						});
						if (!entity.level().isClientSide() && entity.getServer() != null) {
							Compat.performPrefixedCommand(entity.getServer().getCommands(),
									new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
											.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
											(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
									("/playsound headhunter_mod:concertolowdef record @p ~ ~ ~ 1"));
						}
					}
				} else {
					// Master is beyond 71 blocks: its UUID is cleared, ending this player's link
					// to that master.
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicMaster = "";
						capability.syncPlayerVariables(entity);
					});
					// Zeroing the timer lets a track start on the first tick a master is in range
					// again, instead of waiting out an old countdown.
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicTimer = 0;
						capability.syncPlayerVariables(entity);
					});
					// Cuts off whatever record track was playing when the player moved out of
					// range.
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
										.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
										(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
								("/stopsound @p record"));
					}
				}
			} else if ((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer != 0) {
				// No master was found and a countdown is still pending, so the same teardown as
				// the out-of-range case runs. With the timer already 0 nothing happens, so the
				// stopsound is not reissued every tick.
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.HHMusicMaster = "";
					capability.syncPlayerVariables(entity);
				});
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.HHMusicTimer = 0;
					capability.syncPlayerVariables(entity);
				});
				if (!entity.level().isClientSide() && entity.getServer() != null) {
					Compat.performPrefixedCommand(entity.getServer().getCommands(),
							new CommandSourceStack(CommandSource.NULL, entity.position(), (entity
									.getRotationVector()), entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4,
									(entity.getName().getString()), (entity.getDisplayName()), entity.level().getServer(), entity),
							("/stopsound @p record"));
				}
			}
		} else if (!(world
				.getEntitiesOfClass(HeadHunterEntity.class,
						AABB.ofSize(new Vec3(x, y, z), 140, 140, 140), e -> true)
				.isEmpty())) {
			//If a Head Hunter is nearby, play the locked track (also controlled by timer)
			if ((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer > 0) {
				// The box from AABB.ofSize is centred on the player and reaches 70 blocks each way
				// on every axis. A Head Hunter near a corner can be about 121 blocks away (70 ×
				// √3) and still count, while one 71 blocks straight out does not. While any is
				// inside, the timer counts down here.
				double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer - 1;
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.HHMusicTimer = _setval;
					capability.syncPlayerVariables(entity);
				});
			} else {
				//reset timer and play the locked track
				CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					// Cleared whenever the countdown has run out, whether or not the locked name
					// below matches a known track.
					capability.HHPlayerJoinsWorld = false;
					capability.syncPlayerVariables(entity);
				});
				// The player's locked name picks the sound directly. A name matching none of the
				// four branches plays nothing and leaves the timer at 0, so this block is
				// re-entered every tick.
				if (("defaultmusic").equals((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic)) {
					// Stops any record track first so the restarted one does not overlap it.
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/stopsound @p record"));
					}
					// Timer reload sets how many ticks pass before the locked track may start
					// again.
					double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/playsound headhunter_mod:sparklingbonestrack record @p ~ ~ ~ 1"));
					}
				} else if (("BrelOperaFullLowDef").equals((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic)) {
					// Same stop, reload and play steps, for the BrelOperaFullLowDef name.
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/stopsound @p record"));
					}
					double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/playsound headhunter_mod:breloperafulllowdef record @p ~ ~ ~ 1"));
					}
				} else if (("IlliakanLowDef").equals((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic)) {
					// Same stop, reload and play steps, for the IlliakanLowDef name.
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/stopsound @p record"));
					}
					double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/playsound headhunter_mod:illiakanlowdef record @p ~ ~ ~ 1"));
					}
				} else if (("MonarchLowDef").equals((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic)) {
					// Same stop, reload and play steps, for the MonarchLowDef name.
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/stopsound @p record"));
					}
					double _setval = (CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicLength;
					CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.HHMusicTimer = _setval;
						capability.syncPlayerVariables(entity);
					});
					if (!entity.level().isClientSide() && entity.getServer() != null) {
						Compat.performPrefixedCommand(entity.getServer().getCommands(),
								new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
										entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
										(entity.getDisplayName()), entity.level().getServer(), entity),
								("/playsound headhunter_mod:monarchlowdef record @p ~ ~ ~ 1"));
					}
				}
			}
		} else if (("defaultmusic").equals((CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHLockedMusic)) {
			// No Head Hunter is in the box while the default track is locked. This branch and the
			// final else both zero the timer, stop record sounds and clear the locked name, so any
			// locked track ends once no Head Hunter is near.
			CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.HHMusicTimer = 0;
				capability.syncPlayerVariables(entity);
			});
			// Runs once per loss of range, because the locked name is cleared just after and the
			// next tick takes the master path.
			if (!entity.level().isClientSide() && entity.getServer() != null) {
				Compat.performPrefixedCommand(entity.getServer().getCommands(),
						new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
								entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
								(entity.getDisplayName()), entity.level().getServer(), entity),
						("/stopsound @p record"));
			}
			// With the name cleared, the empty check at the top sends this player to the master
			// path from the next tick on.
			CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.HHLockedMusic = "";
				capability.syncPlayerVariables(entity);
			});
		} else {
			// Any other locked name gets the same teardown: timer to 0, record sounds stopped,
			// name cleared.
			CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.HHMusicTimer = 0;
				capability.syncPlayerVariables(entity);
			});
			if (!entity.level().isClientSide() && entity.getServer() != null) {
				Compat.performPrefixedCommand(entity.getServer().getCommands(),
						new CommandSourceStack(CommandSource.NULL, entity.position(), (entity.getRotationVector()),
								entity.level() instanceof ServerLevel ? (ServerLevel) entity.level() : null, 4, (entity.getName().getString()),
								(entity.getDisplayName()), entity.level().getServer(), entity),
						("/stopsound @p record"));
			}
			// Clearing the name last means the master path starts with the timer already at 0.
			CapabilityRuntime.getCapability(entity, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.HHLockedMusic = "";
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
