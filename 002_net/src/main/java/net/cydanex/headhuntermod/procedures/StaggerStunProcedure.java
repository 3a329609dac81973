/*
 * Runs one step of a timed stun and counts the steps in the "timer" persistent-data value. The
 * first step does the following: it plays a sound, removes all effects and records the current
 * health, then discards the linked body entity on a server and switches the texture and animation.
 * Steps 2 through 181 only advance the count. From step 182 on, the entity gets its movement stats
 * back, loses its damage immunity and has its stamina refilled, and its current move goes back to
 * "none". SwordWaveHitByPlayerProProcedure starts this sequence by writing "timer" 0 and the move
 * "staggerstun".
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.cydanex.headhuntermod.PortFixes;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

public class StaggerStunProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double timer = 0;
		// A missing "timer" key reads as 0. After a reset to 0, the first call therefore sees 1
		// and runs the opening branch once.
		entity.getPersistentData().putDouble("timer", (entity.getPersistentData().getDouble("timer") + 1));
		timer = entity.getPersistentData().getDouble("timer");
		if (timer == 1) {
			if (world instanceof Level _level) {
				if (!_level.isClientSide()) {
					// On the server the sound goes to nearby players, with no player excluded. On
					// a client it plays only locally. Both use volume 2 and pitch 1.
					_level.playSound(null, BlockPos.containing(x, y, z), (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("entity.zombie.break_wooden_door"))),
							SoundSource.HOSTILE, 2, 1);
				} else {
					_level.playLocalSound(x, y, z, (SoundEvent) BuiltInRegistries.SOUND_EVENT.get(dev.selvolia.compat.mc.DataCompat.resourceLocation(("entity.zombie.break_wooden_door"))), SoundSource.HOSTILE, 2, 1,
							false);
				}
			}
			if (entity instanceof LivingEntity _entity)
				_entity.removeAllEffects();
			// The health at the moment the stun starts is kept under "headhunterstunnedhealth". An
			// entity that isn't living stores -1 instead.
			entity.getPersistentData().putDouble("headhunterstunnedhealth", (entity instanceof LivingEntity _livEnt ? _livEnt.getHealth() : -1));
			// Remove the linked double body, if it still exists on the server
			if (null != (world instanceof ServerLevel _level ? new Function<String, Entity>() {
				@Override
				public Entity apply(String uuid) {
					Entity _retval = null;
					try {
						_retval = _level.getEntity(PortFixes.fromString(uuid));
					} catch (Exception e) {
						_retval = null;
					}
					return _retval;
				}
			}.apply(entity.getPersistentData().getString("linkedheadhunterdouble")) : null)
					&& !(world instanceof ServerLevel _level ? new Function<String, Entity>() {
						@Override
						public Entity apply(String uuid) {
							Entity _retval = null;
							try {
								_retval = _level.getEntity(PortFixes.fromString(uuid));
							} catch (Exception e) {
								_retval = null;
							}
							return _retval;
						}
					}.apply(entity.getPersistentData().getString("linkedheadhunterdouble")) : null).level().isClientSide())
				(world instanceof ServerLevel _level ? new Function<String, Entity>() {
					@Override
					public Entity apply(String uuid) {
						Entity _retval = null;
						try {
							_retval = _level.getEntity(PortFixes.fromString(uuid));
						} catch (Exception e) {
							_retval = null;
						}
						return _retval;
					}
				}.apply(entity.getPersistentData().getString("linkedheadhunterdouble")) : null).discard();
			if (entity instanceof HeadHunterEntity animatable)
				animatable.setTexture("headhunterexperimentaltexture");
			if (entity instanceof HeadHunterEntity animatable)
				animatable.setAnimation("animation.model.staggerstun");
		} else if (timer >= 182) {
			// This branch ends the stun on the 182nd call or any later one. Resetting "timer" to 0
			// here leaves the count free for whichever move runs next.
			entity.getPersistentData().putBoolean("headhunterdamageimmunity", false);
			// The entity must be a LivingEntity here, because these casts have no instanceof guard
			// like the earlier steps.
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) (Attributes.MOVEMENT_SPEED.value())).setBaseValue(0.25);
			HolderCompat.getAttribute((LivingEntity) entity, (Attribute) (Attributes.KNOCKBACK_RESISTANCE.value())).setBaseValue(0.7);
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putDouble("movecooldown", 20);
			entity.getPersistentData().putDouble("headhunterawakenedstamina", 100);
			entity.getPersistentData().putString("headhuntercurrentmove", ("none"));
		}
	}
}
