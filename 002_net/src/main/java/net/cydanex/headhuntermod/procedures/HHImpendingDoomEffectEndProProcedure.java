/*
 * Applies the timed outcome of the Impending Doom effect from its remaining duration, which reads
 * as 0 when the entity is not living or lacks the effect. At a duration of exactly 1 it takes 10%
 * of max health per stack from an alive entity that is neither spectator nor creative, or kills it
 * with repeated hits if the loss would reach zero, and then removes the effect. At 400 and 200 it
 * tells a player the stack count and seconds left. At 80 it plays a warning sound. Each branch
 * fires only on a call made while the duration equals that exact value.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.ColossusHealth;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HHImpendingDoomEffectEndProProcedure {
	/**
	 * A null entity returns at once; a non-living entity only ever matches the duration-0 case,
	 * which has no branch, so it does nothing.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		DamageSource impendingdoomdamage = null;
		// Final-tick branch: the penalty and the effect removal happen only when the remaining
		// duration is exactly 1.
		if ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) == 1) {
			if (entity.isAlive()) {
				// The anonymous helper reports spectator mode. On the server it reads the player's
				// game mode; on the client it looks up the player in the connection's player list,
				// treating a missing entry as not spectator. Non-players always count as not
				// spectator.
				if (!(new Object() {
					public boolean checkGamemode(Entity _ent) {
						if (_ent instanceof ServerPlayer _serverPlayer)
							return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
						else if (_ent.level().isClientSide() && _ent instanceof Player _player)
							return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
									&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
						return false;
					}
				}.checkGamemode(entity) || (entity instanceof Player _plrCldCheck52 && _plrCldCheck52.getAbilities().instabuild))) {
					// Health after the loss is health minus maxHealth × (amplifier + 1) × 0.10, so
					// each stack costs 10% of max health. Example: max 20, amplifier 2 (3 stacks)
					// costs 6, so health 15 survives at 9; amplifier 9 (10 stacks) costs 20, which
					// takes any health of 20 or less to this lethal branch.
					if ((entity instanceof LivingEntity _lvtTxt ? _lvtTxt.getHealth() : -1) - (entity instanceof LivingEntity _lvgTxt ? _lvgTxt.getMaxHealth() : -1)
							* ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0)
									+ 1)
							* 0.10 <= 0) {
						if ((entity instanceof LivingEntity _lvtTxt ? _lvtTxt.getHealth() : -1) > 0) {
							if (entity instanceof LivingEntity _livEnt) {
								// Drops health to 0.1 through ColossusHealth before the hits, so
								// the 999-damage hits below start from a near-zero value.
								ColossusHealth.set(_livEnt,(float)0.1);
							}
						}
						// Up to 50 generic 999-damage hits, stopping as soon as health is no
						// longer positive.
						for (int index0 = 0; index0 < 50; index0++) {
							if ((entity instanceof LivingEntity _lvtTxt ? _lvtTxt.getHealth() : -1) > 0) {
								impendingdoomdamage = entity.damageSources().generic();
								if (impendingdoomdamage != null)
									entity.hurt(impendingdoomdamage, 999);
								// Clears the hurt-invulnerability window after each hit so the
								// next hit in the loop is not ignored.
								entity.invulnerableTime = 0;
							} else {
								break;
							}
						}
						// The server broadcasts the damage sound at the entity's block; the client
						// only plays it locally.
						if (world instanceof Level _level) {
							if (!_level.isClientSide()) {
								_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
										(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:impendingdoomdamagesound"))), SoundSource.PLAYERS, 0.5f, 1f);
							} else {
								_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
										(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:impendingdoomdamagesound"))), SoundSource.PLAYERS, 0.5f, 1f, false);
							}
						}
					} else {
						if (entity instanceof LivingEntity _livEnt) {
							// Non-lethal case: health becomes the reduced value, floored at 0.01,
							// e.g. 15 − 6 = 9.
							ColossusHealth.set(_livEnt,(float)Math.max(
									(entity instanceof LivingEntity _lvtTxt ? _lvtTxt.getHealth() : -1)
											- (entity instanceof LivingEntity _lvgTxt ? _lvgTxt.getMaxHealth() : -1)
													* ((entity instanceof LivingEntity _livEntAmp ? HolderCompat.hasEffect(_livEntAmp, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat
															.getEffect(_livEntAmp, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0) + 1)
											* 0.10,
									0.01));
						}
					}
				}
			}
			// Removal runs on the final tick even when the entity is dead, spectating or creative,
			// so the effect never outlives its last tick.
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value());
		} else if ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) == 400) {
			// At 400 ticks left this shows on the action bar "amplifier + 1" stacks and floor(400
			// / 20), which prints as "20.0" because Math.floor returns a double.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("§fYou have §c" + ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0) + 1)
						+ " §fstacks of Impending Doom §fand §c" + Math.floor((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) / 20) + " §fseconds left to cleanse it."), (true));
			// A chat line explaining the per-stack cost follows the action-bar message.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("§n1 Stack of Impending Doom = 10% max hp loss"), (false));
		} else if ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) == 200) {
			// Same action-bar notice at 200 ticks, showing 10.0 seconds, without the chat
			// explanation.
			if (entity instanceof Player _player && !_player.level().isClientSide())
				_player.displayClientMessage(Component.literal("§fYou have §c" + ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getAmplifier() : 0 : 0) + 1)
						+ " §fstacks of Impending Doom §fand §c" + Math.floor((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) / 20) + " §fseconds left to cleanse it."), (true));
		} else if ((entity instanceof LivingEntity _livEnt ? HolderCompat.hasEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()) ? HolderCompat.getEffect(_livEnt, (MobEffect) HeadhunterModModMobEffects.HH_IMPENDING_DOOM_EFFECT.value()).getDuration() : 0 : 0) == 80) {
			// At 80 ticks left, a suspense sound plays for an alive entity that is not spectator
			// or creative, with the same server-broadcast or client-local split as the damage
			// sound.
			if (entity.isAlive()) {
				if (!(new Object() {
					public boolean checkGamemode(Entity _ent) {
						if (_ent instanceof ServerPlayer _serverPlayer)
							return _serverPlayer.gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
						else if (_ent.level().isClientSide() && _ent instanceof Player _player)
							return Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()) != null
									&& Minecraft.getInstance().getConnection().getPlayerInfo(_player.getGameProfile().getId()).getGameMode() == GameType.SPECTATOR;
						return false;
					}
				}.checkGamemode(entity) || (entity instanceof Player _plrCldCheck103 && _plrCldCheck103.getAbilities().instabuild))) {
					if (world instanceof Level _level) {
						if (!_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
									(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:impendingdoomsuspensesound"))), SoundSource.PLAYERS, 0.5f, 1f);
						} else {
							_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(),
									(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(("headhunter_mod:impendingdoomsuspensesound"))), SoundSource.PLAYERS, 0.5f, 1f, false);
						}
					}
				}
			}
		}
	}
}
