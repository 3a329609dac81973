/*
 * Returns true only for a living entity that has the coloured-screen effect and whose remaining
 * effect time, in whole seconds, is 1, 3, 5, 7 or 9.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

public class ColourScreenConditionProcedure {

    public static boolean execute(Entity entity) {
        if (entity == null) return false;
        double duration = 0;
        if (entity instanceof LivingEntity _livEnt15 && HolderCompat.hasEffect(_livEnt15, (MobEffect) HeadhunterModModMobEffects.COLOURED_SCREEN_EFFECT.value())) {
            // getDuration() is an int tick count, so dividing by 20 truncates before Math.floor.
            // For example, 159 ticks gives 7 and returns true, while 160 ticks gives 8 and returns
            // false.
            duration = Math.floor(((entity instanceof LivingEntity _livEnt19 && HolderCompat.hasEffect(_livEnt19, (MobEffect) HeadhunterModModMobEffects.COLOURED_SCREEN_EFFECT.value())) ? HolderCompat.getEffect(_livEnt19, (MobEffect) HeadhunterModModMobEffects.COLOURED_SCREEN_EFFECT.value()).getDuration() : 0) / 20);
            // The result flips every 20 ticks during the last ten seconds of the effect. It is
            // false when 10 or more seconds remain, and false at 0.
            if ((duration == 1 || duration == 3 || duration == 5 || duration == 7 || duration == 9)) return true;
        }
        return false;
    }

}
