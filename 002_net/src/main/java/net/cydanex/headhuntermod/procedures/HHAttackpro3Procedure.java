/*
 * Steps the entity through one attack combo, one stage per call, using its persistent data as a
 * small state machine. "ComboProgress" holds the stage (0, 2, 3 or 6). Each call writes the next
 * move name into "headhuntercurrentmove" and advances the stage. Choices depend on
 * "distancefromtargetflat", which is only read here. At stage 2 the call can hand control to
 * HHDodgeCloseDistanceProProcedure instead of advancing. Stage 6 returns to 0 and sets
 * "currentcombo" to "none".
 */
package net.cydanex.headhuntermod.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HHAttackpro3Procedure
{
	public static void execute(Entity entity)
	{
		if (entity != null)
		{
			// Stage 0 opens with jumpsmash and clears the low-health flag. It then jumps straight
			// to stage 2, so stage 1 is never used.
			if ((entity.getPersistentData().getDouble("ComboProgress") == 0))
			{
				entity.getPersistentData().putBoolean("followuplowhp", false);
				entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
				entity.getPersistentData().putDouble("ComboProgress", 2);
			} else
			{
				// Example: a target with 100 max health and 25 health gives 25 < 30, so
				// pistoltripleshot is picked.
				if ((entity.getPersistentData().getDouble("ComboProgress") == 2))
				{
					// One-time follow-up when the target is below 30% health
					if ((entity.getPersistentData().getBoolean("followuplowhp") == false
							&& (((entity instanceof Mob _mobTgt0) ? _mobTgt0.getTarget() : null) instanceof LivingEntity _livEnt0 ? _livEnt0.getHealth() : -1)
							< (((entity instanceof Mob _mobTgt1) ? _mobTgt1.getTarget() : null) instanceof LivingEntity _livEnt1 ? _livEnt1.getMaxHealth() : -1) * 0.3))
					{
						entity.getPersistentData().putString("headhuntercurrentmove", "pistoltripleshot");
						entity.getPersistentData().putBoolean("followuplowhp", true);
					}
					// The flag is set whether or not the follow-up fired, so only the first
					// stage-2 call after stage 0 can trigger it. When the else branch below runs
					// in that same call, the move chosen above is overwritten.
					entity.getPersistentData().putBoolean("followuplowhp", true);
					entity.getPersistentData().putDouble("upperrangedesireddistance", 30);
					entity.getPersistentData().putDouble("lowerrangedesireddistance", 20);
					// The desired flat distance band is 20 to 30. At distance 35 with a counter of
					// 0 the entity dodges, and the stage stays at 2, so the next call evaluates
					// again.
					if ((entity.getPersistentData().getDouble("movementtimescalled") < 1)
							&& (!(entity.getPersistentData().getDouble("distancefromtargetflat") <= entity.getPersistentData().getDouble("upperrangedesireddistance")) || !(entity.getPersistentData().getDouble("distancefromtargetflat") >= entity.getPersistentData().getDouble("lowerrangedesireddistance"))))
					{
						HHDodgeCloseDistanceProProcedure.execute(entity);
					} else
					{
						entity.getPersistentData().putDouble("movementtimescalled", 0);
						if ((Math.random() < 0.3))
						{
							entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
						} else
						{
							entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
						}
						entity.getPersistentData().putDouble("ComboProgress", 3);
					}
				} else
				{
					if ((entity.getPersistentData().getDouble("ComboProgress") == 3))
					{
						// Stage 3 uses 8 blocks as the cutoff. At 8 or farther it is a coin flip
						// between leftkickslam and pistolspecialmove1; closer than 8 it uses
						// pistolsupershot. The stage then goes to 6.
						if ((8 <= entity.getPersistentData().getDouble("distancefromtargetflat")))
						{
							if ((Math.random() < 0.5))
							{
								entity.getPersistentData().putString("headhuntercurrentmove", "leftkickslam");
							} else
							{
								entity.getPersistentData().putString("headhuntercurrentmove", "pistolspecialmove1");
							}
						} else
						{
							entity.getPersistentData().putString("headhuntercurrentmove", "pistolsupershot");
						}
						entity.getPersistentData().putDouble("ComboProgress", 6);
					} else
					{
						if ((entity.getPersistentData().getDouble("ComboProgress") == 6))
						{
							// This is the closing move: jumpsmash under 12 blocks, otherwise
							// chargestart.
							if ((entity.getPersistentData().getDouble("distancefromtargetflat") < 12))
							{
								entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmash");
							} else
							{
								entity.getPersistentData().putString("headhuntercurrentmove", "chargestart");
							}
							entity.getPersistentData().putDouble("ComboProgress", 0);
							entity.getPersistentData().putString("currentcombo", "none");
						} else
						{
							// Any other stage value, such as 1 or 4, is forced to 6, so the next
							// call ends the combo.
							entity.getPersistentData().putDouble("ComboProgress", 6);
						}
					}
				}
			}
		}
	}
}
