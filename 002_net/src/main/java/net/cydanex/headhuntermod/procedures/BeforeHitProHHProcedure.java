/*
 * Reacts to incoming damage on living entities in two independent stages. For a head hunter it
 * either cancels the hit and raises the awakening flag once health falls to about half, or records
 * its health and schedules a check one tick later that plays a sound if the hit changed nothing.
 * Separately, when a player hits a target carrying the hunter's mark, it tallies damage and hits
 * while the mark has more than 200 ticks left, and may roll a random debuff from the attacker's
 * hunter's brand level. State passes between hits and the delayed check through the target's
 * persistent data keys.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.compat.mc.Enchantment;
import dev.selvolia.compat.mc.ItemCompat;
import dev.selvolia.compat.mc.ResearchCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.cydanex.headhuntermod.HeadhunterModMod;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModEnchantments;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

@EventBusSubscriber
public class BeforeHitProHHProcedure {
	/**
	 * Called by the event bus for every incoming damage event; the attacker is the damage source's
	 * entity, which is null for damage with no causing entity.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingIncomingDamageEvent event) {
		Entity entity = event.getEntity();
		if (event != null && entity != null) {
			execute(event, entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, event.getSource().getEntity(), event.getAmount());
		}
	}

	/**
	 * Entry point for callers without an event; with a null event the awakening branch still sets
	 * its flags but has nothing to cancel.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, double amount) {
		execute(null, world, x, y, z, entity, sourceentity, amount);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, double amount) {
		// Damage with no attacking entity is ignored entirely, including the head hunter's
		// awakening check.
		if (entity == null || sourceentity == null)
			return;
		double previoushealth = 0;
		double randint = 0;
		double huntersbrandlevel = 0;
		double randintpotion = 0;
		double numberofdebuffs = 0;
		double changetargetlikeliness = 0;
		double aggression = 0;
		double distancefromenemy = 0;
		Entity targetentity = null;
		// The +0.01 keeps the ratio defined when max health is zero and pulls it down slightly: at
		// 50 of 100 health, 50 / 100.01 ≈ 0.49995 is below 0.5, so exactly half already triggers.
		// Once either awakening flag is set, this branch does not fire again.
		if (entity instanceof HeadHunterEntity) {
			// below half health the hit is cancelled and the awakening phase starts
			if (((entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1) / ((entity instanceof LivingEntity _livEnt ? _livEnt.getMaxHealth() : -1) + 0.01)) < 0.5 && !entity.getPersistentData().getBoolean("headhunterstartawakening") && !entity.getPersistentData().getBoolean("headhunterfinishedawakening")) {
				// The cancel below is skipped when there is no event or the event is not
				// cancelable; the flags are written either way.
				entity.getPersistentData().putString("currentcombo", "none");
				entity.getPersistentData().putBoolean("headhunterstartawakening", true);
				if (event != null) if (ResearchCompat.isCancelable(event))
					Adapters.cancelEvent(event, true);
			} else {
				// Every other hit on the head hunter stores its current health here, even when the
				// attacker is not a living entity.
				entity.getPersistentData().putDouble("previoustickhealth", entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1);
				if (sourceentity instanceof LivingEntity) {
					// The delayed task reads this key back instead of capturing the value, so a
					// second hit in the same tick overwrites it and the check compares against the
					// latest snapshot.
					entity.getPersistentData().putDouble("previoushealth", entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1);
					// one tick later: if health is unchanged, play the ineffective-hit sound
					HeadhunterModMod.queueServerWork(1, () -> {
						if (entity.getPersistentData().getDouble("previoushealth") == (entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1)) {
							// On the server the sound is played with no excluded player, so nearby
							// clients hear it; on a client it only plays locally.
							if (world instanceof Level _level) {
								if (!_level.isClientSide()) {
									_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:hitineffectivesound")), SoundSource.HOSTILE, 0.5f, 1f);
								} else {
									_level.playLocalSound(entity.getX(), entity.getY(), entity.getZ(), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:hitineffectivesound")), SoundSource.HOSTILE, 0.5f, 1f, false);
								}
							}
						}
					});
				}
			}
		}
		// This stage runs for any living target that has the mark, not only the head hunter, and
		// it still runs after the hit was cancelled for the awakening.
		if (sourceentity instanceof Player && (entity instanceof LivingEntity _livEnt1 && HolderCompat.hasEffect(_livEnt1, HeadhunterModModMobEffects.HUNTERS_MARK.value()))) {
			// Only hits landing while more than 200 ticks of the mark remain are added to the
			// damage total and hit count.
			if ((entity instanceof LivingEntity _livEnt3 && HolderCompat.hasEffect(_livEnt3, HeadhunterModModMobEffects.HUNTERS_MARK.value()) ? HolderCompat.getEffect(_livEnt3, HeadhunterModModMobEffects.HUNTERS_MARK.value()).getDuration() : 0) > 200) {
				entity.getPersistentData().putDouble("totaldamagereceivedmark", (entity.getPersistentData().getDouble("totaldamagereceivedmark") + amount));
				entity.getPersistentData().putDouble("numberofhitsreceived", (entity.getPersistentData().getDouble("numberofhitsreceived") + 1));
			}
			// The higher of the main-hand and off-hand levels counts, so a branded weapon works in
			// either hand; a result of 0 skips the roll.
			huntersbrandlevel = Math.max(ItemCompat.getItemEnchantmentLevel((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(), (sourceentity instanceof LivingEntity _entGetArmor ? _entGetArmor.getMainHandItem() : ItemStack.EMPTY)), ItemCompat.getItemEnchantmentLevel((Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(), (sourceentity instanceof LivingEntity _entGetArmor ? _entGetArmor.getOffhandItem() : ItemStack.EMPTY)));
			randint = Mth.nextInt(RandomSource.create(), 1, 100);
			randintpotion = Mth.nextInt(RandomSource.create(), 1, 5);
			// The chance is (22 + 8 × level)%: randint runs from 1 to 100, so level 1 succeeds on
			// 1–30 (30%) and level 3 on 1–46 (46%). Each success applies one of five debuffs,
			// picked uniformly by randintpotion, all with the same duration and amplifier
			// arguments.
			if (huntersbrandlevel != 0 && randint <= 22 + huntersbrandlevel * 8) {
				if (randintpotion == 1) {
					if (entity instanceof LivingEntity _entity) {
						// Effects are only added on the logical server.
						if (!_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 170, 0, false, false));
					}
				} else if (randintpotion == 2) {
					if (entity instanceof LivingEntity _entity) {
						if (!_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.WEAKNESS.value(), 170, 0, false, false));
					}
				} else if (randintpotion == 3) {
					if (entity instanceof LivingEntity _entity) {
						if (!_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.POISON.value(), 170, 0, false, false));
					}
				} else if (randintpotion == 4) {
					if (entity instanceof LivingEntity _entity) {
						if (!_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.DIG_SLOWDOWN.value(), 170, 0, false, false));
					}
				} else if (randintpotion == 5) {
					if (entity instanceof LivingEntity _entity) {
						if (!_entity.level().isClientSide())
							_entity.addEffect(HolderCompat.newEffectInstance(MobEffects.WITHER.value(), 170, 0, false, false));
					}
				}
			}
		}
	}
}
