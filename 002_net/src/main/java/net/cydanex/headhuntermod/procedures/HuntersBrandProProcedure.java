/*
 * Marks the target of a player's critical hit. When the hit's multiplier is exactly 1.5, the
 * target is not already marked and the attacker's main-hand item carries the hunters brand
 * enchantment, it applies the hunters mark effect. It also resets the target's persistent-data
 * counters, which the mark tick procedure reads later. The event handler passes the event's
 * target, attacker and multiplier into the shared private execute.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.ItemCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.init.HeadhunterModModEnchantments;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

@EventBusSubscriber
public class HuntersBrandProProcedure
{
    @SubscribeEvent
    public static void onPlayerCriticalHit(CriticalHitEvent event)
    {
        execute(event,event.getTarget(),event.getEntity(), PortFixes.critMultiplier(event));
    }

    /**
     * Entry point without an event; the private execute never reads its event argument, so this
     * call behaves the same as the handler.
     */
    public static void execute(Entity entity, Entity sourceentity, double damagemodifier)
    {
        execute(null,entity,sourceentity, damagemodifier);
    }

    private static void execute(@Nullable Event event, Entity entity, Entity sourceentity, double damagemodifier)
    {
        if(entity==null||sourceentity==null)
            return;
        double huntersbrandlevel = 0;
        double randint = 0;
        double randintpotion = 0;
        // While the target is still marked, further crits neither reapply the mark nor reset its
        // counters. A non-living attacker is checked against an empty stack.
        if ((damagemodifier == 1.5 && (!(entity instanceof LivingEntity _livEnt43) || !HolderCompat.hasEffect(_livEnt43, HeadhunterModModMobEffects.HUNTERS_MARK.value()))) && (ItemCompat.getItemEnchantmentLevel((dev.selvolia.compat.mc.Enchantment) HeadhunterModModEnchantments.HUNTERS_BRAND_ENCHANTMENT.value(), (sourceentity instanceof LivingEntity _livEnt50 ? _livEnt50.getMainHandItem() : ItemStack.EMPTY)) != 0)) {
            // The mark lasts 20 * 15 = 300 ticks at amplifier 0 and is added only on the server
            // side.
            if (entity instanceof LivingEntity _entity&&!_entity.level().isClientSide())
                _entity.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.HUNTERS_MARK.value(), 20 * 15, 0, false, false));
            // Stores the attacker's UUID as a string, resets the accumulated damage to 0 and
            // counts this hit as the first; the tick procedure divides by that hit count.
            entity.getPersistentData().putString("damagesourceentity", sourceentity.getStringUUID());
            entity.getPersistentData().putDouble("totaldamagereceivedmark", 0);
            entity.getPersistentData().putDouble("numberofhitsreceived", 1);
        }
    }
}
