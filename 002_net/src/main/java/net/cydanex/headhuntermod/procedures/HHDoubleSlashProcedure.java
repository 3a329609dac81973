/*
 * One tick of the double slash, with all state in the attacker's persistent data: the timer
 * chooses the branch, the target is re-faced in two windows, and the two swing ticks play a sound
 * and damage each qualifying living entity in a box ahead. The end tick clears the move and sets
 * the cooldown from defaultcooldown.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Runs one tick of the double slash per call, driven by the persistent "timer": 1 slow; the
 * target is tracked before each swing; swings at 13 and 27 hit everything hostile within 2.5
 * blocks of a point 2 blocks ahead; 45 end.
 */
public class HHDoubleSlashProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// A null or non-living entity returns here; the damage source below needs the
		// LivingEntity.
		if (!(entity instanceof LivingEntity living))
			return;
		Entity target = entity instanceof Mob _mob ? _mob.getTarget() : null;
		// Read and stored once, so every branch in this call tests the same tick number.
		double timer = entity.getPersistentData().getDouble("timer") + 1;
		entity.getPersistentData().putDouble("timer", timer);
		if (entity instanceof HeadHunterEntity _hh)
			_hh.setAnimation("animation.model.doubleslash");
		// Facing is not updated for ticks 13 to 18 or from 27 on, so the swings at 13 and 27 are
		// not re-aimed at the target on their own tick.
		if (target != null && (timer <= 12 || timer >= 19 && timer <= 26))
			entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getY() + 1.5, target.getZ()));
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity _hh)
				_hh.overrideAnimation("animation.model.doubleslash");
			// 45 ticks of slowness at amplifier 10 run from tick 1 to the end tick.
			if (!living.level().isClientSide())
				living.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 45, 10, false, false));
		} else if (timer == 13 || timer == 27) {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()),
						BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation(timer == 13 ? "headhunter_mod:doubleslashfirstswingsound" : "headhunter_mod:doubleslashsecondswingsound")), SoundSource.HOSTILE, 2, 1);
			String alliedteam = entity.getPersistentData().getString("alliedteam");
			// Yaw 0 at (0, 64, 0) gives centre (0, 64, 2) and a box from (-2.5, 61.5, -0.5) to
			// (2.5, 66.5, 4.5).
			Vec3 _center = entity.position().add(Vec3.directionFromRotation(0, entity.getYRot()).scale(2));
			// Same target filter as the other moves: living, not creative or spectator, not on the
			// attacker's alliedteam and not allied to it. Players take 8 × slamaftershockscaleddamage,
			// mobs 10 × mobslamaftershockscaleddamage.
			for (Entity entityiterator : world.getEntitiesOfClass(Entity.class, new AABB(_center, _center).inflate(2.5), e -> true)) {
				// If the attacker is found in the box it is skipped, since its own alliedteam
				// always equals itself.
				if (entityiterator instanceof LivingEntity && !(entityiterator instanceof Player _plr && (_plr.getAbilities().instabuild || _plr.isSpectator()))
						&& !entityiterator.getPersistentData().getString("alliedteam").equals(alliedteam) && !entity.isAlliedTo(entityiterator)) {
					// With slamaftershockscaleddamage 1.5 a player takes 12; with
					// mobslamaftershockscaleddamage 1.5 a mob takes 15.
					entityiterator.hurt(entity.damageSources().mobAttack(living), (float) (entityiterator instanceof Player
							? 8 * entity.getPersistentData().getDouble("slamaftershockscaleddamage")
							: 10 * entity.getPersistentData().getDouble("mobslamaftershockscaleddamage")));
				}
			}
		} else if (timer >= 45) {
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "none");
			// Cooldown is 20 × defaultcooldown, so a defaultcooldown of 3 gives 60.
			entity.getPersistentData().putDouble("movecooldown", 20 * entity.getPersistentData().getDouble("defaultcooldown"));
			entity.getPersistentData().putBoolean("moveended", true);
			entity.getPersistentData().putDouble("cooldownscaled", entity.getPersistentData().getDouble("defaultcooldown"));
		}
	}
}
