package net.cydanex.headhuntermod.procedures;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.cydanex.headhuntermod.entity.HeadHunterEntity;

/**
 * Runs one tick of the jump smash hang per call: for 20 ticks the Head Hunter hangs at the top of
 * its jump facing the target, then dives at it, aimed to land in 7 ticks, and hands over to
 * "jumpfinisher", whose landing hit comes at its tick 8.
 */
public class JumpsmashholdProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		Entity target = entity instanceof Mob _mob ? _mob.getTarget() : null;
		double timer = entity.getPersistentData().getDouble("timer") + 1;
		entity.getPersistentData().putDouble("timer", timer);
		if (entity instanceof HeadHunterEntity _hh)
			_hh.loopoverrideAnimation("animation.model.jumpsmashhold");
		if (timer < 20) {
			entity.setDeltaMovement(new Vec3(0, 0, 0));
			if (target != null)
				entity.lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(target.getX(), target.getY() + 1.5, target.getZ()));
		} else {
			entity.setDeltaMovement(target == null ? new Vec3(0, -1.5, 0) : target.position().subtract(entity.position()).scale(1 / 7d));
			entity.getPersistentData().putDouble("timer", 0);
			entity.getPersistentData().putString("headhuntercurrentmove", "jumpfinisher");
		}
	}
}
