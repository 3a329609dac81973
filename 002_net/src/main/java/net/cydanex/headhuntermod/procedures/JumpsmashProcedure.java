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

/**
 * Runs one tick of the jump smash wind-up per call, driven by the persistent "timer": 1 slow;
 * 1–11 track the target; 12 leap, timed to reach the top of the jump above the target 15 ticks
 * later; 27 hand-over to "jumpsmashhold".
 */
public class JumpsmashProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		Entity target = entity instanceof Mob _mob ? _mob.getTarget() : null;
		double timer = entity.getPersistentData().getDouble("timer") + 1;
		entity.getPersistentData().putDouble("timer", timer);
		if (entity instanceof HeadHunterEntity _hh)
			_hh.setAnimation("animation.model.jumpsmash");
		if (target != null && timer <= 11)
			entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getY() + 1.5, target.getZ()));
		if (timer == 1) {
			if (entity instanceof HeadHunterEntity _hh)
				_hh.overrideAnimation("animation.model.jumpsmash");
			if (entity instanceof LivingEntity _livEnt && !_livEnt.level().isClientSide())
				_livEnt.addEffect(HolderCompat.newEffectInstance(MobEffects.MOVEMENT_SLOWDOWN.value(), 27, 10, false, false));
		} else if (timer == 12) {
			if (world instanceof Level _level && !_level.isClientSide())
				_level.playSound(null, BlockPos.containing(entity.getX(), entity.getY(), entity.getZ()), BuiltInRegistries.SOUND_EVENT.get(DataCompat.resourceLocation("headhunter_mod:jumpstartsound")), SoundSource.HOSTILE, 2, 1);
			// 1.2 up rises for 15 ticks under gravity 0.08; the horizontal part covers the distance
			// to the target in that time.
			entity.setDeltaMovement(target == null ? new Vec3(0, 1.2, 0) : new Vec3((target.getX() - entity.getX()) / 15, 1.2, (target.getZ() - entity.getZ()) / 15));
		} else if (timer >= 27) {
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "jumpsmashhold");
		}
	}
}
