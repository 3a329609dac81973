/*
 * Decides what an incoming hit does to the sword waves, the beam and the boss-like HeadHunter
 * entities, keyed on their persistent-data state. A player hitting a wave only triggers a random
 * deflect sound. Any other source hitting a wave has the event handed to the cancel adapter, as
 * does any hit on a double body or a beam, or on a HeadHunter in a shielded move. During a
 * "staggercheck" window, player hits wear down "headhunterstagger" in proportion to how strong
 * they are. When the meter reaches 0 the HeadHunter switches to "staggerstun", which
 * StaggerStunProcedure then plays out through the shared "timer" value.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.Adapters;
import dev.selvolia.compat.mc.ItemCompat;
import dev.selvolia.compat.mc.ResearchCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.cydanex.headhuntermod.entity.EnhancedOppositeSwordWaveEntity;
import net.cydanex.headhuntermod.entity.EnhancedSwordWaveEntity;
import net.cydanex.headhuntermod.entity.HeadHunterDoubleBodyEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.entity.SwordWaveEntity;
import net.cydanex.headhuntermod.entity.SwordWaveOppositeEntity;
import net.cydanex.headhuntermod.entity.SwordWaveVerticalEntity;
import net.cydanex.headhuntermod.entity.VerticalBeamEntity;

@EventBusSubscriber
public class SwordWaveHitByPlayerProProcedure {

	/**
	 * Forwards each incoming-damage event, taking the attacker from the damage source. When the
	 * source has no entity, execute returns at once.
	 */
	@SubscribeEvent
	public static void onEntityAttacked(LivingIncomingDamageEvent event) {
		Entity entity = event.getEntity();

		if (event != null && entity != null) {
			execute(event, entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, event.getSource().getEntity(), event.getAmount());
		}
	}

	/**
	 * Without an event nothing can be cancelled, so only the sounds and the stagger-meter changes
	 * take effect.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, double amount) {
		execute(null, world, x, y, z, entity, sourceentity, amount);
	}

	/**
	 * The branches are tested in order and only the first match runs. The damage-immunity test
	 * comes before the stagger window, so an immune HeadHunter inside that window is shielded
	 * without losing any stagger.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, double amount) {
		if (entity == null || sourceentity == null)
			return;
		double randint = 0;
		double sharpdamage = 0;

		if (entity instanceof EnhancedOppositeSwordWaveEntity || entity instanceof EnhancedSwordWaveEntity || entity instanceof SwordWaveEntity || entity instanceof SwordWaveOppositeEntity
				|| entity instanceof SwordWaveVerticalEntity) {
			// Player hits on a wave only play a sound and don't touch the event. Hits from any
			// other source go to the cancel adapter.
			if (sourceentity instanceof Player) {
				// Mth.nextInt includes both bounds, so 1, 2 and 3 are all possible. A new
				// RandomSource is created for every hit.
				randint = Mth.nextInt(RandomSource.create(), 1, 3);
				if (1 == randint) {
					if (world instanceof Level _level) {
						if (!_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(x, y, z),
									(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwavesound"))), SoundSource.HOSTILE, 1, 1);
						} else {
							_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwavesound"))), SoundSource.HOSTILE, 1,
									1, false);
						}
					}
				} else if (2 == randint) {
					if (world instanceof Level _level) {
						if (!_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(x, y, z),
									(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwave2"))), SoundSource.HOSTILE, 1, 1);
						} else {
							_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwave2"))), SoundSource.HOSTILE, 1,
									1, false);
						}
					}
				} else {
					if (world instanceof Level _level) {
						if (!_level.isClientSide()) {
							_level.playSound(null, BlockPos.containing(x, y, z),
									(SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwave3"))), SoundSource.HOSTILE, 1, 1);
						} else {
							_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("headhunter_mod:deflectswordwave3"))), SoundSource.HOSTILE, 1,
									1, false);
						}
					}
				}
			} else {
				// The event reaches the cancel adapter only when it is non-null and reports that
				// it can be cancelled.
				if (event != null && ResearchCompat.isCancelable(event))
					Adapters.cancelEvent(event, true);
			}
		} else if (entity instanceof HeadHunterDoubleBodyEntity) {
			if (event != null && ResearchCompat.isCancelable(event))
				Adapters.cancelEvent(event, true);
		} else if (entity instanceof HeadHunterEntity
				&& ((entity.getPersistentData().getString("headhuntercurrentmove")).equals("sworddance") || (entity.getPersistentData().getString("headhuntercurrentmove")).equals("awaken")
						|| entity.getPersistentData().getBoolean("headhunterstartawakening") || entity.getPersistentData().getBoolean("headhunterdamageimmunity") || ((entity.getPersistentData().getString("headhuntercurrentmove")).equals("staggercheck")
								&& entity.getPersistentData().getDouble("timer") < 81))) {
			// This shields a HeadHunter during "sworddance" or "awaken", or while
			// "headhunterstartawakening" or "headhunterdamageimmunity" is set. It also covers
			// timer values up to 80 of "staggercheck".
			if (event != null && ResearchCompat.isCancelable(event))
				Adapters.cancelEvent(event, true);
		} else if (entity instanceof VerticalBeamEntity) {
			if (event != null && ResearchCompat.isCancelable(event))
				Adapters.cancelEvent(event, true);
		} else if (entity instanceof HeadHunterEntity
				&& ((entity.getPersistentData().getString("headhuntercurrentmove")).equals("staggercheck") && entity.getPersistentData().getDouble("timer") >= 81 && entity.getPersistentData().getDouble("timer") <= 239)) {
			// Strong hits relative to the attacker's base damage wear down the stagger meter
			if (sourceentity instanceof LivingEntity && HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())) != null && sourceentity instanceof Player) {
				// Only players wear down the meter, since a non-player fails both this test and
				// the fallback below. Sharpness on either hand is taken off the hit first, worth
				// 0.5 * (highest level - 1) + 1. For example, Sharpness V is worth 3.
				if (ItemCompat.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("SHARPNESS"), (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)) != 0
						|| ItemCompat.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("SHARPNESS"), (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY)) != 0) {
					sharpdamage = (0.5 * (Math.max(ItemCompat.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("SHARPNESS"), (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY)), ItemCompat
							.getItemEnchantmentLevel(ItemCompat.vanillaEnchantment("SHARPNESS"), (sourceentity instanceof LivingEntity _livEnt ? _livEnt.getOffhandItem() : ItemStack.EMPTY))) - 1) + 1);
				}
				// The hit, minus sharpness, is divided by the attacker's attack-damage attribute
				// plus 0.1. The 0.1 keeps the divisor nonzero, because the division runs before
				// the > 2 test. Ratios of at least 1.45, 0.85 and 0.4 remove 18, 12 and 8.
				// Example: attribute 7, a hit of 12 and Sharpness V give 9 / 7.1 ≈ 1.27, so the
				// meter drops by 12. A ratio under 0.4, an attribute of 2 or less, or too small a
				// hit removes nothing.
				if ((amount - sharpdamage)
						/ (HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue()
								+ 0.1) >= 1.45
						&& HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue() > 2 && amount >= 6) {
					entity.getPersistentData().putDouble("headhunterstagger", (entity.getPersistentData().getDouble("headhunterstagger") - 18));
				} else if ((amount - sharpdamage)
						/ (HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue()
								+ 0.1) >= 0.85
						&& HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue() > 2 && amount >= 6) {
					entity.getPersistentData().putDouble("headhunterstagger", (entity.getPersistentData().getDouble("headhunterstagger") - 12));
				} else if ((amount - sharpdamage)
						/ (HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue()
								+ 0.1) >= 0.4
						&& HolderCompat.getAttribute((LivingEntity) (sourceentity), (Attribute) (Attributes.ATTACK_DAMAGE.value())).getValue() > 2 && amount >= 4) {
					entity.getPersistentData().putDouble("headhunterstagger", (entity.getPersistentData().getDouble("headhunterstagger") - 8));
				}
			} else if (sourceentity instanceof Player && amount >= 8) {
				// A player whose attack-damage attribute is missing still removes 12 with any hit
				// of at least 8.
				entity.getPersistentData().putDouble("headhunterstagger", (entity.getPersistentData().getDouble("headhunterstagger") - 12));
			}
			// This is checked on every hit inside the window, even one that removed nothing.
			// Writing "timer" 0 lets StaggerStunProcedure run its opening step on its next call.
			if (entity.getPersistentData().getDouble("headhunterstagger") <= 0) {
				entity.getPersistentData().putDouble("timer", 0);
				entity.getPersistentData().putString("headhuntercurrentmove", ("staggerstun"));
				entity.getPersistentData().putBoolean("headhunterdamageimmunity", false);
			}
			// Every hit inside the window goes to the cancel adapter whether or not the meter
			// moved. Past timer 239 no branch matches a "staggercheck" HeadHunter unless one of
			// the shield conditions holds, so the damage isn't cancelled.
			if (event != null && ResearchCompat.isCancelable(event))
				Adapters.cancelEvent(event, true);
		}
	}
}
