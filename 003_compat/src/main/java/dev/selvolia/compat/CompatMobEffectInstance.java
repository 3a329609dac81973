/*
 * Extends MobEffectInstance with constructors that take either a raw MobEffect or a
 * Holder<MobEffect>. The MobEffect forms pass the effect through Compat.holder and then call the
 * matching superclass constructor with the remaining arguments unchanged. The Holder forms and the
 * copy constructor forward straight to super. No fields or overrides are added, so every instance
 * behaves as the MobEffectInstance its superclass constructor builds.
 */
package dev.selvolia.compat;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * MobEffectInstance bridge that accepts either a plain {@link MobEffect}
 * (wrapped into a holder) or a holder directly.
 */
public class CompatMobEffectInstance extends MobEffectInstance {

    /**
     * Each MobEffect overload pairs with a Holder overload that has the same trailing parameters,
     * so supporting another superclass signature means adding both forms.
     */
    public CompatMobEffectInstance(final MobEffect effect) {
        super(Compat.holder(effect));
    }

    public CompatMobEffectInstance(final MobEffect effect, final int duration) {
        super(Compat.holder(effect), duration);
    }

    public CompatMobEffectInstance(final MobEffect effect, final int duration, final int amplifier) {
        super(Compat.holder(effect), duration, amplifier);
    }

    public CompatMobEffectInstance(final MobEffect effect, final int duration, final int amplifier, final boolean ambient, final boolean visible) {
        super(Compat.holder(effect), duration, amplifier, ambient, visible);
    }

    public CompatMobEffectInstance(final MobEffect effect, final int duration, final int amplifier, final boolean ambient, final boolean visible, final boolean showIcon) {
        super(Compat.holder(effect), duration, amplifier, ambient, visible, showIcon);
    }

    /**
     * hiddenEffect goes to super as given, next to the holder made from effect.
     */
    public CompatMobEffectInstance(final MobEffect effect, final int duration, final int amplifier, final boolean ambient, final boolean visible, final boolean showIcon, final MobEffectInstance hiddenEffect) {
        super(Compat.holder(effect), duration, amplifier, ambient, visible, showIcon, hiddenEffect);
    }

    /**
     * Holder overloads skip Compat.holder and are for callers that already have a holder.
     */
    public CompatMobEffectInstance(final Holder<MobEffect> effect) {
        super(effect);
    }

    public CompatMobEffectInstance(final Holder<MobEffect> effect, final int duration) {
        super(effect, duration);
    }

    public CompatMobEffectInstance(final Holder<MobEffect> effect, final int duration, final int amplifier) {
        super(effect, duration, amplifier);
    }

    public CompatMobEffectInstance(final Holder<MobEffect> effect, final int duration, final int amplifier, final boolean ambient, final boolean visible) {
        super(effect, duration, amplifier, ambient, visible);
    }

    public CompatMobEffectInstance(final Holder<MobEffect> effect, final int duration, final int amplifier, final boolean ambient, final boolean visible, final boolean showIcon) {
        super(effect, duration, amplifier, ambient, visible, showIcon);
    }

    public CompatMobEffectInstance(final Holder<MobEffect> effect, final int duration, final int amplifier, final boolean ambient, final boolean visible, final boolean showIcon, final MobEffectInstance hiddenEffect) {
        super(effect, duration, amplifier, ambient, visible, showIcon, hiddenEffect);
    }

    /**
     * Builds from another instance through super(other), so it accepts any MobEffectInstance, not
     * only this subclass.
     */
    public CompatMobEffectInstance(final MobEffectInstance other) {
        super(other);
    }
}
