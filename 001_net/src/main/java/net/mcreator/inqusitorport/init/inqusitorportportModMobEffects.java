/*
 * Registers eleven custom mob effects in a deferred register under the "inqusitorport" namespace.
 * Each supplier builds a new effect instance when the registry is populated, and the holders give
 * the rest of the mod a stable handle to each effect before and after that point. Each registry id
 * is the snake_case form of the effect's class name.
 */
package net.mcreator.inqusitorport.init;

import net.mcreator.inqusitorport.potion.Afterburn;
import net.mcreator.inqusitorport.potion.Bleeding;
import net.mcreator.inqusitorport.potion.FangRun;
import net.mcreator.inqusitorport.potion.FireFists;
import net.mcreator.inqusitorport.potion.Hydrophobic;
import net.mcreator.inqusitorport.potion.InquisitorsRule;
import net.mcreator.inqusitorport.potion.LevitationImmunity;
import net.mcreator.inqusitorport.potion.Lifetheft;
import net.mcreator.inqusitorport.potion.RuleBreaking;
import net.mcreator.inqusitorport.potion.ThunderStrike;
import net.mcreator.inqusitorport.potion.Thundercalling;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class inqusitorportportModMobEffects {
	/**
	 * Every holder below belongs to this register, so none of them resolves until this register
	 * has run.
	 */
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "inqusitorport");
	/**
	 * The supplier defers construction of Bleeding until registration; the same pattern repeats
	 * for each effect that follows.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> BLEEDING = REGISTRY.register("bleeding", () -> new Bleeding());
	public static final DeferredHolder<MobEffect, MobEffect> AFTERBURN = REGISTRY.register("afterburn", () -> new Afterburn());
	public static final DeferredHolder<MobEffect, MobEffect> LIFETHEFT = REGISTRY.register("lifetheft", () -> new Lifetheft());
	public static final DeferredHolder<MobEffect, MobEffect> FIRE_FISTS = REGISTRY.register("fire_fists", () -> new FireFists());
	public static final DeferredHolder<MobEffect, MobEffect> THUNDER_STRIKE = REGISTRY.register("thunder_strike", () -> new ThunderStrike());
	public static final DeferredHolder<MobEffect, MobEffect> THUNDERCALLING = REGISTRY.register("thundercalling", () -> new Thundercalling());
	public static final DeferredHolder<MobEffect, MobEffect> LEVITATION_IMMUNITY = REGISTRY.register("levitation_immunity", () -> new LevitationImmunity());
	public static final DeferredHolder<MobEffect, MobEffect> HYDROPHOBIC = REGISTRY.register("hydrophobic", () -> new Hydrophobic());
	public static final DeferredHolder<MobEffect, MobEffect> FANG_RUN = REGISTRY.register("fang_run", () -> new FangRun());
	public static final DeferredHolder<MobEffect, MobEffect> INQUISITORS_RULE = REGISTRY.register("inquisitors_rule", () -> new InquisitorsRule());
	public static final DeferredHolder<MobEffect, MobEffect> RULE_BREAKING = REGISTRY.register("rule_breaking", () -> new RuleBreaking());
}
