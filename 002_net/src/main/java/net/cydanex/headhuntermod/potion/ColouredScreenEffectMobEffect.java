/*
 * Neutral effect with colour -1 and a fixed translation key; it defines no tick or start hook.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marker effect with no procedure.
 */
public class ColouredScreenEffectMobEffect extends MobEffect {
	public ColouredScreenEffectMobEffect() {
		super(MobEffectCategory.NEUTRAL, -1);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.coloured_screen_effect";
	}
}
