/*
 * A harmful status effect with three procedure hooks: start when it begins, drain each tick with
 * the entity's level and position, and expire when its modifiers are removed. The platform's
 * removal call supplies only an attribute map. So onEffectStarted records the owning entity in
 * holders, and the one-argument removal looks it up before calling the three-argument form.
 */
package net.cydanex.headhuntermod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.cydanex.headhuntermod.procedures.ShadowDrainExpireProProcedure;
import net.cydanex.headhuntermod.procedures.ShadowDrainStartProProcedure;
import net.cydanex.headhuntermod.procedures.ShadowDrainTickProProcedure;

public class ShadowDrainEffectMobEffect extends MobEffect {
	public ShadowDrainEffectMobEffect() {
		super(MobEffectCategory.HARMFUL, -10092391);
	}

	public String getDescriptionId() {
		return "effect.headhunter_mod.shadow_drain_effect";
	}

	public void addAttributeModifiers(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		ShadowDrainStartProProcedure.execute(entity);
	}

	public void applyEffectTick(LivingEntity entity, int amplifier) {
		ShadowDrainTickProProcedure.execute(entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity);
	}

	public void removeAttributeModifiers(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
		// super targets MobEffect's one-argument removal, not the override below, so this does not
		// loop back into the holders lookup.
		super.removeAttributeModifiers(attributeMap);
		ShadowDrainExpireProProcedure.execute(entity);
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}
        public boolean applyEffectTick_2(LivingEntity entity, int amplifier) { applyEffectTick(entity, amplifier); return true; }
        public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
                return isDurationEffectTick(duration, amplifier);
        }
        /**
         * Weak keys let an entry drop once its attribute map is unreachable. The value is a weak
         * reference because the entity holds its own map, and a strong value would keep that key
         * alive.
         */
        private final java.util.Map<AttributeMap, java.lang.ref.WeakReference<LivingEntity>> holders = new java.util.WeakHashMap<>();
        public void onEffectStarted(LivingEntity entity, int amplifier) {
                // Recorded before the start procedure runs, so a later removal can find the entity
                // for this map.
                holders.put(entity.getAttributes(), new java.lang.ref.WeakReference<>(entity));
                addAttributeModifiers(entity, entity.getAttributes(), amplifier);
        }
        /**
         * This is the one-argument form the platform calls. It forwards the entity whose map it is,
         * remembered when the effect started, with amplifier 0 to the three-argument form.
         */
        @Override
        public void removeAttributeModifiers(AttributeMap attributeMap) {
                // remove rather than get, so an entry serves one removal. With no entry, or an
                // entity already collected, the expire procedure receives null.
                java.lang.ref.WeakReference<LivingEntity> holder = holders.remove(attributeMap);
                removeAttributeModifiers(holder == null ? null : holder.get(), attributeMap, 0);
        }
}
