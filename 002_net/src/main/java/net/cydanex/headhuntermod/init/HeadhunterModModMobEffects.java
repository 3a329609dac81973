/*
 * Registers the mod's status effects under headhunter_mod, one DeferredHolder per effect class.
 * Other code passes these holders around; the potion entries, for example, read SCREENSHAKE,
 * COLOURED_SCREEN_EFFECT and FLY with value(). Any such read must happen after REGISTRY has been
 * attached to the mod bus and the registry event has created the effects.
 */
package net.cydanex.headhuntermod.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.cydanex.headhuntermod.potion.ColouredScreenEffectMobEffect;
import net.cydanex.headhuntermod.potion.FlyMobEffect;
import net.cydanex.headhuntermod.potion.HHDamageAdaptationeffectMobEffect;
import net.cydanex.headhuntermod.potion.HHImpendingDoomEffectMobEffect;
import net.cydanex.headhuntermod.potion.HHInitiateImpendingDoomMobEffect;
import net.cydanex.headhuntermod.potion.HuntersMarkMobEffect;
import net.cydanex.headhuntermod.potion.PositionlockMobEffect;
import net.cydanex.headhuntermod.potion.RotationlockMobEffect;
import net.cydanex.headhuntermod.potion.ScreenshakeMobEffect;
import net.cydanex.headhuntermod.potion.ShadowDrainEffectMobEffect;
import net.cydanex.headhuntermod.potion.VulrenabilityMobEffect;

public class HeadhunterModModMobEffects {
	/**
	 * This is the namespace for every path below, so the third entry becomes
	 * headhunter_mod:vulrenability, spelled exactly as written. A path registered twice in this
	 * register throws at class initialisation.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "headhunter_mod");
	/**
	 * Each path is the id stored with active effects and used by commands, so renaming one leaves
	 * effects saved under the old id without a match. Each constructor runs once, inside the
	 * registry event.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> POSITIONLOCK = REGISTRY.register("positionlock", PositionlockMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> ROTATIONLOCK = REGISTRY.register("rotationlock", RotationlockMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> VULRENABILITY = REGISTRY.register("vulrenability", VulrenabilityMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> HH_DAMAGE_ADAPTATIONEFFECT = REGISTRY.register("hh_damage_adaptationeffect", HHDamageAdaptationeffectMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> HH_IMPENDING_DOOM_EFFECT = REGISTRY.register("hh_impending_doom_effect", HHImpendingDoomEffectMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> HH_INITIATE_IMPENDING_DOOM = REGISTRY.register("hh_initiate_impending_doom", HHInitiateImpendingDoomMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> HUNTERS_MARK = REGISTRY.register("hunters_mark", HuntersMarkMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> COLOURED_SCREEN_EFFECT = REGISTRY.register("coloured_screen_effect", ColouredScreenEffectMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> SCREENSHAKE = REGISTRY.register("screenshake", ScreenshakeMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> SHADOW_DRAIN_EFFECT = REGISTRY.register("shadow_drain_effect", ShadowDrainEffectMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> FLY = REGISTRY.register("fly", FlyMobEffect::new);
}
