/*
 * Registers three potions under headhunter_mod, each holding one effect from the mob effect
 * registration class. The suppliers call value() on those effect holders, so they rely on the
 * effects already existing when the potion registry event runs them.
 */
package net.cydanex.headhuntermod.init;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class HeadhunterModModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(BuiltInRegistries.POTION, "headhunter_mod");
	/**
	 * If these arguments follow MobEffectInstance's order, the first number is a duration in ticks
	 * at 20 per second. That makes 10 half a second, 200 ten seconds and 9999 about 8.3 minutes.
	 */
	public static final DeferredHolder<Potion, Potion> SCREENSHAKEPOTION = REGISTRY.register("screenshakepotion", () -> new Potion(new MobEffectInstance[]{HolderCompat.newEffectInstance(HeadhunterModModMobEffects.SCREENSHAKE.value(), 10, 0, false, false)}));
	public static final DeferredHolder<Potion, Potion> SCREENCOLOURPOTION = REGISTRY.register("screencolourpotion", () -> new Potion(new MobEffectInstance[]{HolderCompat.newEffectInstance(HeadhunterModModMobEffects.COLOURED_SCREEN_EFFECT.value(), 200, 0, false, true)}));
	public static final DeferredHolder<Potion, Potion> FLY_POTION = REGISTRY.register("fly_potion", () -> new Potion(new MobEffectInstance[]{HolderCompat.newEffectInstance(HeadhunterModModMobEffects.FLY.value(), 9999, 0, false, false)}));
}
