/*
 * Lets callers keep passing raw Attribute and MobEffect objects to entity, attribute-map,
 * attribute-builder, effect-texture and effect-instance APIs that take registry holders. It does
 * this by wrapping each value with wrapAsHolder on the built-in attribute or mob-effect registry
 * before forwarding the call. The reverse helpers unwrap a holder with value() to get the raw
 * object back, and two helpers convert effects to and from their numeric registry ids. There is no
 * state, so the calls can be made in any order.
 */
package dev.selvolia.generated.inqusitorport.compat;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Holds only static forwarding methods and no fields.
 */
public final class HolderCompat {

	/**
	 * Wraps the attribute in its registry holder because the entity's attribute lookup is keyed by
	 * holder; whatever the entity returns for that holder is passed back unchanged.
	 */
	public static AttributeInstance getAttribute(LivingEntity entity, Attribute attribute) {
		return entity.getAttribute(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
	}

	/**
	 * Uses the same holder wrapping as getAttribute, but asks the entity for the attribute's
	 * current value.
	 */
	public static double getAttributeValue(LivingEntity entity, Attribute attribute) {
		return entity.getAttributeValue(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
	}

	/**
	 * Same as getAttributeValue, but returns the base value that the entity stores for the
	 * attribute.
	 */
	public static double getAttributeBaseValue(LivingEntity entity, Attribute attribute) {
		return entity.getAttributeBaseValue(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
	}

	/**
	 * Effects go through the mob-effect registry rather than the attribute registry; the next two
	 * helpers wrap the same way.
	 */
	public static boolean hasEffect(LivingEntity entity, MobEffect effect) {
		return entity.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

	public static MobEffectInstance getEffect(LivingEntity entity, MobEffect effect) {
		return entity.getEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

	public static boolean removeEffect(LivingEntity entity, MobEffect effect) {
		return entity.removeEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

	/**
	 * Returns what builder.add returns, so calls can still be chained.
	 */
	public static AttributeSupplier.Builder addAttribute(AttributeSupplier.Builder builder, Attribute attribute, double value) {
		return builder.add(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute), value);
	}

	/**
	 * This overload adds the attribute without an explicit value and leaves the value to the
	 * builder.
	 */
	public static AttributeSupplier.Builder addAttribute(AttributeSupplier.Builder builder, Attribute attribute) {
		return builder.add(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
	}

	public static AttributeInstance getInstance(AttributeMap map, Attribute attribute) {
		return map.getInstance(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute));
	}

	/**
	 * The sprite lookup is keyed by the effect's holder, so the raw effect is wrapped before the
	 * call.
	 */
	public static TextureAtlasSprite effectSprite(MobEffectTextureManager manager, MobEffect effect) {
		return manager.get(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

	/** Raw effect of a MobEffectInstance. */
	public static MobEffect effectOf(MobEffectInstance instance) {
		return instance.getEffect().value();
	}

	/** Raw attribute of an AttributeInstance. */
	public static Attribute attributeOf(AttributeInstance instance) {
		return instance.getAttribute().value();
	}

	/** Raw removed effect of a MobEffectEvent.Remove. */
	public static MobEffect removedEffect(MobEffectEvent.Remove event) {
		return event.getEffect().value();
	}

	/**
	 * Reads the effect's numeric id from the mob-effect registry; effectById looks an id up in the
	 * same registry, so the two are inverses for registered effects.
	 */
	public static int effectId(MobEffect effect) {
		return BuiltInRegistries.MOB_EFFECT.getId(effect);
	}

	public static MobEffect effectById(int id) {
		return BuiltInRegistries.MOB_EFFECT.byId(id);
	}

	/**
	 * Each newEffectInstance overload wraps the effect and forwards its remaining arguments, in
	 * the same order, to the MobEffectInstance constructor with the same arity.
	 */
	public static MobEffectInstance newEffectInstance(MobEffect effect) {
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect));
	}

	public static MobEffectInstance newEffectInstance(MobEffect effect, int duration) {
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration);
	}

	public static MobEffectInstance newEffectInstance(MobEffect effect, int duration, int amplifier) {
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier);
	}

	public static MobEffectInstance newEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier, ambient, visible);
	}

	public static MobEffectInstance newEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), duration, amplifier, ambient, visible, showIcon);
	}
}
