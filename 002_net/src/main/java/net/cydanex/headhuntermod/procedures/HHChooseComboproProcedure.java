/*
 * Picks the entity's next combo by writing a name into "currentcombo". The random choice is
 * weighted by the HHMusicTimer capability value of a remembered nearby player. That player is
 * stored as a UUID string under "nearestplayeruuid" and resolved through the server level on each
 * call. When it cannot be resolved, the closest player inside a 100-block cube around the entity
 * is stored instead, and no combo is chosen in that call. A timer of 0 refreshes the stored player
 * and defers to HHRandomlyChooseProcedure. Every other timer value falls into one of five ranges,
 * each with its own weights.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.forge.capabilities.CapabilityRuntime;

import java.util.Comparator;
import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.network.HeadhunterModModVariables;

public class HHChooseComboproProcedure
{
	/*
	 Picks the next combo based on the nearest player's music timer.
	*/
	public static void execute(LevelAccessor world, Entity entity)
	{
		if (entity == null)
			return;
		double randint = 0;
		Entity nearestplayer = null;
		// One draw is shared by every branch below, so each range splits the same [0,1) value into
		// bands.
		randint = Math.random();
		// The lookup only runs on a ServerLevel; on any other LevelAccessor the player is null.
		// Any exception from parsing the stored UUID or from the lookup also yields null.
		nearestplayer = (world instanceof ServerLevel _level ? new Function<String, Entity>()
		{
			@Override
			public Entity apply(String uuid)
			{
				Entity entityFromUUID = null;
				try
				{
					entityFromUUID = _level.getEntity(PortFixes.fromString(uuid));
				} catch (Exception ex)
				{
					entityFromUUID = null;
				}
				return entityFromUUID;
			}
		}.apply((entity.getPersistentData().getString("nearestplayeruuid"))) : null);
		// The stored player could not be resolved. If any player is within the cube, the UUID of
		// the closest one is saved for the next call.
		if (null == nearestplayer)
		{
			if (!world.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(entity.getX(), entity.getY(), entity.getZ()), 100, 100, 100), e -> true).isEmpty())
			{
				entity.getPersistentData().putString("nearestplayeruuid",
						(world.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(entity.getX(), entity.getY(), entity.getZ()), 100, 100, 100), e -> true).stream().sorted(new Object()
						{
							// This sorts by squared distance, so the first element is the nearest
							// player. The list was just checked as non-empty.
							Comparator<Entity> compareDistOf(double _x, double _y, double _z)
							{
								return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
							}
						}.compareDistOf(entity.getX(), entity.getY(), entity.getZ())).findFirst().orElse(null)).getStringUUID());
				{
					Entity _entity = (world instanceof ServerLevel _level ? new Function<String, Entity>()
					{
						@Override
						public Entity apply(String uuid)
						{
							Entity entityFromUUID = null;
							try
							{
								entityFromUUID = _level.getEntity(PortFixes.fromString(uuid));
							} catch (Exception ex)
							{
								entityFromUUID = null;
							}
							return entityFromUUID;
						}
					}.apply((entity.getPersistentData().getString("nearestplayeruuid"))) : null);
				}
			} else
			{
				// With no player nearby, the choice falls back to the random procedure.
				HHRandomlyChooseProcedure.execute(entity);
			}
		} else
		{
			// If the player lacks the capability, a freshly constructed PlayerVariables is read
			// instead.
			if (((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer == 0)
			{
				// At timer 0 both branches end in the random procedure. The nearest player is
				// re-stored first when one is in range.
				if (!world.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(entity.getX(), entity.getY(), entity.getZ()), 100, 100, 100), e -> true).isEmpty())
				{
					entity.getPersistentData().putString("nearestplayeruuid",
							(world.getEntitiesOfClass(Player.class, AABB.ofSize(new Vec3(entity.getX(), entity.getY(), entity.getZ()), 100, 100, 100), e -> true).stream().sorted(new Object()
							{
								Comparator<Entity> compareDistOf(double _x, double _y, double _z)
								{
									return Comparator.comparingDouble(_entcnd -> _entcnd.distanceToSqr(_x, _y, _z));
								}
							}.compareDistOf(entity.getX(), entity.getY(), entity.getZ())).findFirst().orElse(null)).getStringUUID());
					HHRandomlyChooseProcedure.execute(entity);
				} else
				{
					HHRandomlyChooseProcedure.execute(entity);
				}
			} else
			{
				if ((((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer >= 261)
						&& (((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer <= 860))
				{
					// Range 261–860: below 0.2 gives hhattackpro2, and between 0.2 and 0.4 gives
					// hhattackpro1. Everything else gives hhattackpro3, including exactly 0.2,
					// because the comparisons are strict.
					if ((randint < 0.2))
					{
						entity.getPersistentData().putString("currentcombo", "hhattackpro2");
					} else
					{
						if (((randint > 0.2) && (randint < 0.4)))
						{
							entity.getPersistentData().putString("currentcombo", "hhattackpro1");
						} else
						{
							entity.getPersistentData().putString("currentcombo", "hhattackpro3");
						}
					}
				} else
				{
					if ((((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer >= 1901)
							&& (((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer <= 2336))
					{
						// Range 1901–2336 only picks defence combos: 40% hhdefencepro2, 60%
						// hhdefencepro1.
						if ((randint < 0.4))
						{
							entity.getPersistentData().putString("currentcombo", "hhdefencepro2");
						} else
						{
							entity.getPersistentData().putString("currentcombo", "hhdefencepro1");
						}
					} else
					{
						if ((((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer >= 1101)
								&& (((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer <= 1900))
						{
							// Range 1101–1900 mixes defence and attack. Draws that miss every band
							// fall to hhattackpro1, for example 0.595, which sits between 0.59 and
							// 0.6.
							if ((randint < 0.3))
							{
								entity.getPersistentData().putString("currentcombo", "hhdefencepro1");
							} else
							{
								if (((randint > 0.3) && (randint < 0.59)))
								{
									entity.getPersistentData().putString("currentcombo", "hhdefencepro2");
								} else
								{
									if (((randint > 0.6) && (randint < 0.8)))
									{
										entity.getPersistentData().putString("currentcombo", "hhattackpro2");
									} else
									{
										entity.getPersistentData().putString("currentcombo", "hhattackpro1");
									}
								}
							}
						} else
						{
							if ((((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer >= 861)
									&& (((HeadhunterModModVariables.PlayerVariables) CapabilityRuntime.getCapability(nearestplayer, HeadhunterModModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new HeadhunterModModVariables.PlayerVariables())).HHMusicTimer <= 1100))
							{
								// Range 861–1100: about 30% hhattackpro2, 30% hhattackpro1 and 40%
								// hhattackpro3.
								if ((randint < 0.3))
								{
									entity.getPersistentData().putString("currentcombo", "hhattackpro2");
								} else
								{
									if (((randint > 0.3) && (randint < 0.6)))
									{
										entity.getPersistentData().putString("currentcombo", "hhattackpro1");
									} else
									{
										entity.getPersistentData().putString("currentcombo", "hhattackpro3");
									}
								}
							} else
							{
								// Any other nonzero timer, such as 100 or 3000, lands here. The
								// split is 10% hhdefencepro1, 25% hhdefencepro2, 45% hhattackpro2
								// and the rest hhattackpro1.
								if ((randint < 0.1))
								{
									entity.getPersistentData().putString("currentcombo", "hhdefencepro1");
								} else
								{
									if (((randint > 0.1) && (randint < 0.35)))
									{
										entity.getPersistentData().putString("currentcombo", "hhdefencepro2");
									} else
									{
										if (((randint > 0.35) && (randint < 0.8)))
										{
											entity.getPersistentData().putString("currentcombo", "hhattackpro2");
										} else
										{
											entity.getPersistentData().putString("currentcombo", "hhattackpro1");
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
