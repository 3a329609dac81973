/*
 * Rescales an entity's cooldown from its base value according to the music timer of a tracked
 * player, for entities whose "HHMusicType" tag is "defaultmusic". The player is first looked up by
 * the UUID kept in the entity's "nearestplayeruuid" tag. A player that is not found, or whose
 * HHMusicTimer is 0, sends control to a search for the nearest player around (x, y, z), and that
 * player's UUID is recorded for later calls. The timer is mapped to a band, and both
 * "defaultcooldown" and "cooldownscaled" are set to "truedefaultcooldown" times that band's
 * factor. In each band except the fallback, one exact timer value also clears the entity's combo
 * state. The stored-UUID path and the fresh-search path use different factors for some bands, and
 * an empty search gives a flat 1.3.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

public class HHMusicmovementcdProProcedure {
	/**
	 * (x, y, z) is the centre of the player search. UUID lookups only succeed when world is a
	 * ServerLevel; otherwise both lookups give null, and only the empty-search factor or the
	 * UUID-storing step can run.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		Entity nearestplayer = null;
		// Entities with any other "HHMusicType" value are left untouched by this call.
		if ("defaultmusic".equals(entity.getPersistentData().getString("HHMusicType"))) {
			nearestplayer = (world instanceof ServerLevel _level
					? new Object() {
						// Resolves a UUID string in this level. Any exception from parsing or
						// lookup is swallowed, so a malformed or stale UUID yields null, and
						// control then goes to the search branch below.
						public Entity getEntityByUUID(String uuid) {
							Entity _uuid_entity_return_value = null;
							try { // Catch any exceptions that might occur in case of missing entities
								UUID id = PortFixes.fromString(uuid);
								_uuid_entity_return_value = _level.getEntity(id);
							} catch (Exception e) {
								// Do nothing, as we already set it to null if the entity isn't found
							}
							return _uuid_entity_return_value;
						}
					}.getEntityByUUID(entity.getPersistentData().getString("nearestplayeruuid"))
					: null);
			// A timer of 0 is treated like a missing player, so the search below runs again and
			// may pick a different nearest player.
			if (!(null == nearestplayer)
					&& CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 0) {
				nearestplayer = null;
			}
			if (!(null == nearestplayer)) {
				// Bands are tested from highest to lowest and the first match wins. The timer is
				// read from the capability again for every comparison, falling back to a new
				// default PlayerVariables when none is present.
				if ((CapabilityRuntime
						.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 1701)
						&& (CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 2336)) {
					// Combo state is cleared only on the exact value 2335, not across the whole
					// band, while the band's factor is written on every call that lands in it.
					if ((CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 2335)) {
						entity.getPersistentData().putString("currentcombo", "none");
						entity.getPersistentData().putDouble("ComboProgress", 0);
					}
					// Example: a truedefaultcooldown of 20 gives 20 × 1.35 = 27, written to both
					// keys.
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.35));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.35));
				} else if ((CapabilityRuntime
						.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 901)
						&& (CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 1700)) {
					// The reset value for this band is 1699, one below its upper bound of 1700.
					if ((CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 1699)) {
						entity.getPersistentData().putString("currentcombo", "none");
						entity.getPersistentData().putDouble("ComboProgress", 0);
					}
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.2));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.2));
				} else if ((CapabilityRuntime
						.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 661)
						&& (CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 900)) {
					if ((CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 899)) {
						entity.getPersistentData().putString("currentcombo", "none");
						entity.getPersistentData().putDouble("ComboProgress", 0);
					}
					// Example: 20 × 0.8 = 16, a shorter cooldown than the base.
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
				} else if ((CapabilityRuntime
						.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 61)
						&& (CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 600)) {
					if ((CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 599)) {
						entity.getPersistentData().putString("currentcombo", "none");
						entity.getPersistentData().putDouble("ComboProgress", 0);
					}
					// Example: 20 × 0.6 = 12, the shortest cooldown on this path.
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.6));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.6));
				} else if ((CapabilityRuntime
						.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 61)) {
					// Only timers of 60 and below reach this test, because 61 was already taken by
					// the previous band. Since a timer of 0 was turned into a null player above,
					// this band covers nonzero values up to 60, including negatives, and resets
					// combo state at exactly 60.
					if ((CapabilityRuntime
							.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 60)) {
						entity.getPersistentData().putString("currentcombo", "none");
						entity.getPersistentData().putDouble("ComboProgress", 0);
					}
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
				} else {
					// Reached for timers 601 to 660 and above 2336, which keeps the base cooldown
					// unchanged, e.g. 20 stays 20.
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1));
				}
			} else {
				// Collects players in a box 100 blocks wide on each axis centred on (x, y, z),
				// that is, within 50 blocks per axis. It then takes the one with the smallest
				// squared distance; a null result means no player is in range.
				if ((null == world.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(x, y, z), 100, 100, 100),
						e -> true).stream()
						.sorted(new Object() {
							// Squared distance keeps the same ordering as true distance without
							// taking a square root.
							Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
								return Comparator
										.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
							}
						}.compareDistOf(x, y, z))
						.findFirst().orElse(null))) {
					// With nobody in range, the cooldown is stretched, e.g. 20 × 1.3 = 26.
					// "nearestplayeruuid" is left as it was, so the next call retries that UUID
					// first.
					entity.getPersistentData().putDouble("defaultcooldown",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.3));
					entity.getPersistentData().putDouble("cooldownscaled",
							(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.3));
				} else {
					// Repeats the same query, which the check above found non-empty, and stores
					// the nearest player's UUID. Later calls then take the lookup path instead of
					// searching.
					entity.getPersistentData().putString("nearestplayeruuid",
							(world.getEntitiesOfClass(Player.class,
									AABB.ofSize(new Vec3(x, y, z), 100, 100, 100), e -> true).stream()
									.sorted(new Object() {
										Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
											return Comparator
													.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
										}
									}.compareDistOf(x, y, z))
									.findFirst().orElse(null).getStringUUID()));
					// Resolves the UUID just stored, so the same player is used for the bands
					// below. In a level that is not a ServerLevel this stays null, and nothing
					// more is written this call.
					nearestplayer = (world instanceof ServerLevel _level
							? new Object() {
								public Entity getEntityByUUID(String uuid) {
									Entity _uuid_entity_return_value = null;
									try { // Catch any exceptions that might occur in case of missing entities
										UUID id = PortFixes.fromString(uuid);
										_uuid_entity_return_value = _level.getEntity(id);
									} catch (Exception e) {
										// Do nothing, as we already set it to null if the entity isn't found
									}
									return _uuid_entity_return_value;
								}
							}.getEntityByUUID(entity.getPersistentData().getString("nearestplayeruuid"))
							: null);
					if (!(null == nearestplayer)) {
						// Same band boundaries and reset values as the lookup path, but with
						// factors 1.5, 1.2, 0.8, 0.5 and 0.7. There is no timer-0 check here, so a
						// newly found player with timer 0 lands in the lowest band.
						if ((CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 1701)
								&& (CapabilityRuntime
										.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 2336)) {
							if ((CapabilityRuntime
									.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 2335)) {
								entity.getPersistentData().putString("currentcombo", "none");
								entity.getPersistentData().putDouble("ComboProgress", 0);
							}
							// Example: 20 × 1.5 = 30, against 27 for the same band on the lookup
							// path.
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.5));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.5));
						} else if ((CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 901)
								&& (CapabilityRuntime
										.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 1700)) {
							if ((CapabilityRuntime
									.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 1699)) {
								entity.getPersistentData().putString("currentcombo", "none");
								entity.getPersistentData().putDouble("ComboProgress", 0);
							}
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.2));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1.2));
						} else if ((CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 661)
								&& (CapabilityRuntime
										.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 900)) {
							if ((CapabilityRuntime
									.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 899)) {
								entity.getPersistentData().putString("currentcombo", "none");
								entity.getPersistentData().putDouble("ComboProgress", 0);
							}
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.8));
						} else if ((CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer >= 61)
								&& (CapabilityRuntime
										.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 600)) {
							if ((CapabilityRuntime
									.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 599)) {
								entity.getPersistentData().putString("currentcombo", "none");
								entity.getPersistentData().putDouble("ComboProgress", 0);
							}
							// Example: 20 × 0.5 = 10, against 12 for the same band on the lookup
							// path.
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.5));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.5));
						} else if ((CapabilityRuntime
								.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer <= 61)) {
							// Covers every timer of 60 and below, including 0, which the lookup
							// path never reaches this band with.
							if ((CapabilityRuntime
									.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new HeadhunterModModVariables.PlayerVariables()).HHMusicTimer == 60)) {
								entity.getPersistentData().putString("currentcombo", "none");
								entity.getPersistentData().putDouble("ComboProgress", 0);
							}
							// Example: 20 × 0.7 = 14, against 16 on the lookup path.
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.7));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 0.7));
						} else {
							// Timers 601 to 660 and above 2336 keep the base cooldown here as
							// well.
							entity.getPersistentData().putDouble("defaultcooldown",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1));
							entity.getPersistentData().putDouble("cooldownscaled",
									(entity.getPersistentData().getDouble("truedefaultcooldown") * 1));
						}
					}
				}
			}
		}
	}
}
