// Stand-in for NeoForge/FML's MobEffectEvent, written from this project's calls (not the maker's code).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;
    public MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) { super(entity); this.effectInstance = effectInstance; }
    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Applicable extends MobEffectEvent {
        public enum Result { APPLY, DO_NOT_APPLY, DEFAULT }
        private Result result = Result.DEFAULT;
        public Applicable(LivingEntity entity, MobEffectInstance effectInstance) { super(entity, effectInstance); }
        public Result getResult() { return result; }
        public void setResult(Result result) { this.result = result; }
    }

    /**
     * This event is not cancellable here, unlike NeoForge's Remove event, so listeners cannot keep
     * the effect on.
     */
    public static class Remove extends MobEffectEvent {
        private final Holder<MobEffect> effect;
        public Remove(LivingEntity entity, Holder<MobEffect> effect, MobEffectInstance effectInstance) { super(entity, effectInstance); this.effect = effect; }
        public Holder<MobEffect> getEffect() { return effect; }
    }
}
