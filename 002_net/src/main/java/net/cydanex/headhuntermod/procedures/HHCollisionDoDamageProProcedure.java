/*
 * Deals contact damage from the entity to the entity that collided with it, based on the move
 * named in "headhuntercurrentmove". Here sourceentity is the one that gets hurt, with a mob-attack
 * damage source credited to the entity. Hits are skipped for spectators and instabuild players.
 * They are also skipped for colliders with the same "alliedteam" string and for colliders the
 * entity counts as allied. Knockback scales the entity's own current velocity by its
 * "kickknockback" value.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class HHCollisionDoDamageProProcedure
{
	public static void execute(Entity entity, Entity sourceentity)
	{
		// The entity must be living, because mobAttack takes a LivingEntity; a null collider ends
		// the call.
		if (!(entity instanceof LivingEntity living) || sourceentity == null)
			return;
		String alliedteam = "";
		boolean allied = false;
		alliedteam = entity.getPersistentData().getString("alliedteam");
		if (entity.isAlliedTo(sourceentity))
		{
			allied = true;
		} else
		{
			allied = false;
		}
		// Spectator mode is read from the server player's game mode on the server. On the client
		// it comes from the connection's player info.
		if (!new Object()
		{
			public boolean checkGamemode(Entity ent)
			{
				if (ent instanceof ServerPlayer _serverPlayer)
					return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
				else if (ent.level().isClientSide() && ent instanceof Player _player)
					return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
							&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
				return false;
			}
		}.checkGamemode(sourceentity) && !((sourceentity instanceof Player) && ((Player) sourceentity).getAbilities().instabuild) && !((sourceentity.getPersistentData().getString("alliedteam")).equals(alliedteam) || allied)
				&& sourceentity instanceof LivingEntity)
		{
			if (("leftkickslam".equals(entity.getPersistentData().getString("headhuntercurrentmove"))))
			{
				// The kick only connects while "timer" is between 15 and 25 inclusive, so contact
				// at timer 14 does nothing. A hit deals 8 damage and applies Slowness at amplifier
				// 1 for 60 ticks.
				if ((entity.getPersistentData().getDouble("timer") >= 15) && (entity.getPersistentData().getDouble("timer") <= 25))
				{
					sourceentity.hurt(entity.damageSources().mobAttack(living), 8);
					if (sourceentity instanceof LivingEntity _entity && !_entity.level().isClientSide())
						_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 60, 1, false, false));
					// Example: an entity x velocity of 0.5 with kickknockback 3 gives the victim
					// an x velocity of 1.5. The vertical velocity is fixed at 0.2.
					sourceentity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * entity.getPersistentData().getDouble("kickknockback"), 0.2, entity.getDeltaMovement().z() * entity.getPersistentData().getDouble("kickknockback")));
				}
			} else
			{
				if (("rightkickpistol".equals(entity.getPersistentData().getString("headhuntercurrentmove"))))
				{
					if ((entity.getPersistentData().getDouble("timer") >= 15) && (entity.getPersistentData().getDouble("timer") <= 25))
					{
						// Damage is 8 times "pistolscaleddamage", so a scale of 1.5 deals 12.
						// Unlike the slam, this kick also scales the vertical knockback.
						sourceentity.hurt(entity.damageSources().mobAttack(living), (float) (8 * entity.getPersistentData().getDouble("pistolscaleddamage")));
						if (sourceentity instanceof LivingEntity _entity && !_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 60, 1, false, false));
						sourceentity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * entity.getPersistentData().getDouble("kickknockback"), entity.getDeltaMovement().y() * entity.getPersistentData().getDouble("kickknockback"),
								entity.getDeltaMovement().z() * entity.getPersistentData().getDouble("kickknockback")));
					}
				} else
				{
					// The charge hurts on every collision, with no timer window and no slowness
					// effect.
					if (("chargecontinue".equals(entity.getPersistentData().getString("headhuntercurrentmove"))))
					{
						sourceentity.hurt(entity.damageSources().mobAttack(living), (float) (8 * entity.getPersistentData().getDouble("pistolscaleddamage")));
						sourceentity.setDeltaMovement(new Vec3(entity.getDeltaMovement().x() * entity.getPersistentData().getDouble("kickknockback"), 0.2, entity.getDeltaMovement().z() * entity.getPersistentData().getDouble("kickknockback")));
					}
				}
			}
		}
	}
}
