/*
 * Finishes an entity's particle-beam move over 22 calls, counted in its persistent "timer". The
 * first call forces the finish animation and every call requests it. The 22nd call removes damage
 * resistance, restores the movement and knockback attributes, and hands control back through the
 * move, cooldown and flag keys.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class ParticleBeamFinishProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double timer = 0;
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = entity.getPersistentData().getDouble("timer");
		if (entity instanceof HeadHunterEntity _datEntL0)
			_datEntL0.setAnimation("animation.model.particlebeamfinish");
		// Runs once timer exceeds 21. The casts to LivingEntity require the entity to be living,
		// and resetting timer to 0 lets the next move count from scratch.
		if (timer > 21) {
			if (entity instanceof LivingEntity _entity)
				HolderCompat.removeEffect(_entity, (MobEffect) MobEffects.DAMAGE_RESISTANCE.value());
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) Attributes.MOVEMENT_SPEED.value()).setBaseValue((double) (0.25));
			HolderCompat.getAttribute(((LivingEntity) entity), (Attribute) Attributes.KNOCKBACK_RESISTANCE.value()).setBaseValue((double) (0.7));
			entity.getPersistentData().putDouble("timer", 0);
			// The cooldown must be read before cooldownscaled is reset on the next line: a
			// cooldownscaled of 30 gives movecooldown 60, and then cooldownscaled returns to
			// defaultcooldown.
			entity.getPersistentData().putDouble("movecooldown", (2 * entity.getPersistentData().getDouble("cooldownscaled")));
			entity.getPersistentData().putBoolean("moveended", (true));
			entity.getPersistentData().putDouble("cooldownscaled", (entity.getPersistentData().getDouble("defaultcooldown")));
		} else if (timer == 1) {
			if (entity instanceof HeadHunterEntity _datEntL0)
				_datEntL0.overrideAnimation("animation.model.particlebeamfinish");
		}
	}
}
