/*
 * Stacks a damage-adaptation effect on a living entity each time it runs, and may play one of six
 * hurt sounds. If the effect is already active, it is re-applied with 40 more ticks and one more
 * amplifier level; otherwise it starts at 40 ticks with amplifier 0. The effect change happens
 * only on the server side. The sound is played through the level on either side, using one random
 * roll made at the start of the call.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.CompatMobEffectInstance;
import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class HHAdaptationEffectStartProProcedure {
	/**
	 * Synchronized on the class, so concurrent calls run one at a time; the roll is made once per
	 * call and used by whichever side plays the sound.
	 */
	public static synchronized void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double randitchoose = 0;
		// Gives a value in [1, 26), which getSoundLocation truncates to 1..25, so about 6 rolls in
		// 25 (24%) make a sound. For example, a roll of 4.7 becomes 4 and picks hurt sound 4.
		randitchoose = Math.random() * 25 + 1;
		if (entity instanceof LivingEntity _livingEntity_of && HolderCompat.hasEffect(_livingEntity_of,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value())) {
			// Re-adding the effect replaces the running one with the summed values: a current
			// duration of 30 ticks at amplifier 1 becomes 70 ticks at amplifier 2. The inner
			// hasEffect checks repeat the outer one, so their 0 fallbacks are not reached here.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.level().isClientSide())
					_entity.addEffect(new CompatMobEffectInstance(HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value(), 40 + (entity instanceof LivingEntity _livEnt4 && HolderCompat.hasEffect(_livEnt4,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()) ? HolderCompat.getEffect(_livEnt4,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()).getDuration() : 0),
							(entity instanceof LivingEntity _livEnt8 && HolderCompat.hasEffect(_livEnt8,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()) ? HolderCompat.getEffect(_livEnt8,HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value()).getAmplifier() : 0) + 1, true, true));
		} else {
			// With no active effect it starts at 40 ticks and amplifier 0, so the next call begins
			// stacking from this point.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.level().isClientSide())
					_entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HH_DAMAGE_ADAPTATIONEFFECT.value(), 40, 0, true, true));
		}
		if (world instanceof Level _level) {
			if (!_level.isClientSide()) {
				// A null player in playSound means no player is left out of hearing it.
				ResourceLocation __soundLocation = getSoundLocation(randitchoose);
				if (__soundLocation != null)
					_level.playSound(null, BlockPos.containing(x, y, z),
							BuiltInRegistries.SOUND_EVENT.get(__soundLocation),
							SoundSource.HOSTILE, 1, 1);
			} else {
				// On the client side the same roll is played only locally with playLocalSound,
				// with no distance delay because the last argument is false.
				ResourceLocation __soundLocation = getSoundLocation(randitchoose);
				if (__soundLocation != null)
					_level.playLocalSound(x, y, z, BuiltInRegistries.SOUND_EVENT.get(__soundLocation), SoundSource.HOSTILE, 1, 1, false);
			}
		}
	}

	// Only rolls of 1 to 6 map to a hurt sound; any other roll plays nothing.
	private static ResourceLocation getSoundLocation(double randitchoose) {
		switch ((int) randitchoose) {
			case 1:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound1");
			case 2:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound2");
			case 3:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound3");
			case 4:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound4");
			case 5:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound5");
			case 6:
				return DataCompat.resourceLocation("headhunter_mod:headhunterhurtsound6");
			default:
				return null;
		}
	}
}
