/*
 * Runs one step of a short failed-counter move on the caster, raising its persistent "timer" by
 * one per call. At timer 1 it issues the animation override, clears counter-hold stacks and slows
 * the caster. Once the timer passes 21, it clears the current move, resets the timer and sets a
 * cooldown from "defaultcooldown".
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class CounterfailProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        double jumpdamagevalue = 0;
        double landdamagevalue = 0;
        DamageSource landdamagetype = null;
        DamageSource jumptypedamage = null;
        // The timer is raised first, so the first call sees 1. Calls 2 to 21 only reapply the
        // animation.
        entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
        if (entity instanceof HeadHunterEntity _entity)
            _entity.setAnimation("animation.model.counterfail");
        if (entity.getPersistentData().getDouble("timer") == 1) {
            if (entity instanceof HeadHunterEntity _entity)
                _entity.overrideAnimation("animation.model.counterfail");
            entity.getPersistentData().putDouble("counterholdstacks", 0);
            // Slowness with amplifier 5 lasts 40 ticks and is added on the server only.
            if (entity instanceof LivingEntity _entity && !_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance((MobEffect) MobEffects.MOVEMENT_SLOWDOWN.value(), 40, 5, (false), (false)));
        } else if (entity.getPersistentData().getDouble("timer") > 21) {
            entity.getPersistentData().putString("headhuntercurrentmove", "none");
            entity.getPersistentData().putDouble("timer", 0);
            // This cooldown is 10 times defaultcooldown, a quarter of the counterattack's 40
            // times. For example, 2 gives 20, and a missing key gives 0.
            entity.getPersistentData().putDouble("movecooldown", (10 * entity.getPersistentData().getDouble("defaultcooldown")));
            entity.getPersistentData().putBoolean("moveended", true);
            entity.getPersistentData().putDouble("cooldownscaled", (entity.getPersistentData().getDouble("defaultcooldown")));
        }
    }
}
