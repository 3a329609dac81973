/*
 * Keeps all state in the entity's persistent data, so it must be called once per tick with the
 * same entity; the timer value alone picks which step runs, and the end step resets it to 0 and
 * hands back "none" with a cooldown.
 */
package net.cydanex.headhuntermod.procedures;

import dev.selvolia.compat.mc.DataCompat;
import dev.selvolia.generated.headhunter_mod.compat.HolderCompat;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;
import net.cydanex.headhuntermod.init.HeadhunterModModMobEffects;

/**
 * Runs one tick of the right kick and pistol shot per call, driven by the persistent "timer":
 * 1 slow; 1–14 track the target; 15 kick sound and rotation lock; 16 dash, which
 * HHCollisionDoDamageProProcedure turns into a kick on contact while the timer is 15–25; 23
 * stop; 24–37 aim; 38 shot; 55 end.
 */
public class RightkickpistolProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// With no target, tracking is skipped and the dash goes along the current facing.
		Entity target = entity instanceof Mob _mob ? _mob.getTarget() : null;
		double timer = entity.getPersistentData().getDouble("timer") + 1;
		entity.getPersistentData().putDouble("timer", timer);
		if (entity instanceof HeadHunterEntity _hh)
			_hh.setAnimation("animation.model.rightkickpistol");
		// Tracking pauses from 15 to 23 so the dash is not re-aimed, and stops after 37 so the
		// shot at 38 keeps the aim of tick 37.
		if (target != null && (timer <= 14 || timer >= 24 && timer <= 37))
			entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getY() + 1.5, target.getZ()));
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity _hh)
				_hh.overrideAnimation("animation.model.rightkickpistol");
			// 55 ticks of slowness at amplifier 10 last from tick 1 to the end tick.
			if (entity instanceof LivingEntity _livEnt && !_livEnt.level().isClientSide())
				_livEnt.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 55, 10, false, false));
		} else if (timer == 15) {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:kicksound")), SoundSource.HOSTILE, 1, 1);
			// Eight ticks of rotation lock, from tick 15, span the dash to about its stop at 23.
			if (entity instanceof LivingEntity _livEnt && !_livEnt.level().isClientSide())
				_livEnt.addEffect(HolderCompat.newEffectInstance(HeadhunterModModMobEffects.ROTATIONLOCK.value(), 8, 1, false, false));
		} else if (timer == 16) {
			// Same dash as the left kick: 2 blocks per tick along the facing plus a 0.2 hop.
			Vec3 dash = Vec3.directionFromRotation(0, entity.getYRot()).scale(2);
			// Yaw 90 faces -x, so the dash is (-2, 0.2, 0).
			entity.setDeltaMovement(new Vec3(dash.x(), 0.2, dash.z()));
		} else if (timer == 23) {
			// Zeroing movement ends the dash before aiming starts at 24.
			entity.setDeltaMovement(new Vec3(0, 0, 0));
		} else if (timer == 38) {
			// Fires once, on tick 38 only.
			PistolShootProcedure.execute(world, entity);
		} else if (timer >= 55) {
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
			// A defaultcooldown of 3 gives movecooldown 60, while cooldownscaled keeps the raw 3.
			entity.getPersistentData().putDouble("movecooldown", 20 * entity.getPersistentData().getDouble("defaultcooldown"));
			entity.getPersistentData().putBoolean("moveended", true);
			entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
		}
	}
}
