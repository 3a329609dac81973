/*
 * Lets callers that hold plain Attribute and MobEffect objects use entity, attribute-map, builder,
 * texture-manager and effect-instance APIs that take Holder arguments. Each helper wraps the
 * object with the matching built-in registry's wrapAsHolder, then hands it to that API. The
 * unwrapping helpers go the other way by reading value() from the Holder that an instance or
 * removal event carries. Every method is static and keeps no state, so calls can come in any
 * order, and each returns exactly what the delegated call returns.
 */
package dev.selvolia.generated.headhunter_mod.compat;

/**
 * Wraps bare registry objects (attributes, mob effects) as Holders for the
 * Holder-based lookups, and unwraps Holders back to the registry objects.
 */
public final class HolderCompat {

    /**
     * Returns the entity's live attribute instance, which can be changed, unlike the plain numbers
     * the next two helpers read.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeInstance getAttribute(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return entity.getAttribute(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
    }

    /**
     * Reads the value after modifiers, while getAttributeBaseValue reads the base alone; a base of
     * 20 with a +4 addition modifier reads 24 here and 20 there.
     */
    public static double getAttributeValue(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return entity.getAttributeValue(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
    }

    public static double getAttributeBaseValue(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return entity.getAttributeBaseValue(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
    }

    /**
     * hasEffect, getEffect and removeEffect all wrap the effect the same way, so callers keep
     * passing a plain MobEffect for checking, reading and removing active effects.
     */
    public static boolean hasEffect(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.effect.MobEffect effect) {
        return entity.hasEffect(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    public static net.minecraft.world.effect.MobEffectInstance getEffect(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.effect.MobEffect effect) {
        return entity.getEffect(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    public static boolean removeEffect(net.minecraft.world.entity.LivingEntity entity,
            net.minecraft.world.effect.MobEffect effect) {
        return entity.removeEffect(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    /**
     * Sets the attribute's base value on the builder explicitly, while the overload below leaves
     * the base to the attribute's own default; both return the builder so registrations can be
     * chained.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder addAttribute(
            net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder builder,
            net.minecraft.world.entity.ai.attributes.Attribute attribute, double baseValue) {
        return builder.add(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute), baseValue);
    }

    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder addAttribute(
            net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder builder,
            net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return builder.add(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
    }

    /**
     * Performs the same lookup as getAttribute but against an attribute map directly, for code
     * that holds the map rather than the entity.
     */
    public static net.minecraft.world.entity.ai.attributes.AttributeInstance getInstance(
            net.minecraft.world.entity.ai.attributes.AttributeMap map,
            net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return map.getInstance(
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
    }

    /**
     * Looks up the effect's icon sprite through a texture manager that keys icons by holder; the
     * types here are client renderer classes, so call this only from client-side code.
     */
    public static net.minecraft.client.renderer.texture.TextureAtlasSprite effectSprite(
            net.minecraft.client.resources.MobEffectTextureManager manager,
            net.minecraft.world.effect.MobEffect effect) {
        return manager.get(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    /** Unwrap the effect a Holder carries back to the registry object. */
    public static net.minecraft.world.effect.MobEffect effectOf(net.minecraft.world.effect.MobEffectInstance instance) {
        return instance.getEffect().value();
    }

    /**
     * Reverses getInstance by reading the registry object back out of the holder stored in an
     * attribute instance.
     */
    public static net.minecraft.world.entity.ai.attributes.Attribute attributeOf(
            net.minecraft.world.entity.ai.attributes.AttributeInstance instance) {
        return instance.getAttribute().value();
    }

    /**
     * Gives the effect named by a removal event as a plain MobEffect, the same form the other
     * helpers accept.
     */
    public static net.minecraft.world.effect.MobEffect removedEffect(
            net.neoforged.neoforge.event.entity.living.MobEffectEvent.Remove event) {
        return event.getEffect().value();
    }

    // Numeric effect ids are looked up through the built-in registry.

    public static int effectId(net.minecraft.world.effect.MobEffect effect) {
        // effectId and effectById are inverse lookups on one registry, so effectById(effectId(e))
        // returns e for a registered effect.
        return net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getId(effect);
    }

    public static net.minecraft.world.effect.MobEffect effectById(int id) {
        return net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.byId(id);
    }

    // A MobEffectInstance is built around Holder<MobEffect>; wrap the effect as a Holder.

    public static net.minecraft.world.effect.MobEffectInstance newEffectInstance(
            net.minecraft.world.effect.MobEffect effect) {
        // Leaves duration and amplifier to the constructor's defaults.
        return new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
    }

    /**
     * Duration is counted in ticks, 20 per second, so 200 gives a ten-second effect.
     */
    public static net.minecraft.world.effect.MobEffectInstance newEffectInstance(
            net.minecraft.world.effect.MobEffect effect, int duration) {
        return new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration);
    }

    /**
     * Amplifier 0 is level I, so passing 1 gives a level II effect.
     */
    public static net.minecraft.world.effect.MobEffectInstance newEffectInstance(
            net.minecraft.world.effect.MobEffect effect, int duration, int amplifier) {
        return new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier);
    }

    public static net.minecraft.world.effect.MobEffectInstance newEffectInstance(
            net.minecraft.world.effect.MobEffect effect, int duration, int amplifier,
            boolean ambient, boolean particles) {
        return new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect),
            duration, amplifier, ambient, particles);
    }

    /**
     * Passes the sixth argument through unchanged as the constructor's final boolean, after the
     * ambient and particle flags.
     */
    public static net.minecraft.world.effect.MobEffectInstance newEffectInstance(
            net.minecraft.world.effect.MobEffect effect, int duration, int amplifier,
            boolean ambient, boolean particles, boolean flag) {
        return new net.minecraft.world.effect.MobEffectInstance(
            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect),
            duration, amplifier, ambient, particles, flag);
    }

}
